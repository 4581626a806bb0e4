/*
 * Declares reference code lookups by domain or by description, each returning a raw List.
 */
package my.com.dalvofen.bcp.dao;

import java.util.List;

public interface RefcodeDAO {
	public List getRefCodeByRcdomain(String searchRcdomainType); 
	public List getRefCodeByDesc(String searchRcdesc); 
}
