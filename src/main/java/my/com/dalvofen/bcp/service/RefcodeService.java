/*
 * Declares two reference-code lookups, by domain String and by description String, each returning
 * a raw List.
 */
package my.com.dalvofen.bcp.service;

import java.util.List;

public interface RefcodeService {

    List getRefCodeByRcdomain(String rcDomain);

    List getRefCodeByDesc(String identifier);
}
