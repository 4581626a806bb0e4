/*
 * Declares two user lookups: a User bean by a String user value, and a boxed Long user ID by login
 * name.
 */
package my.com.dalvofen.bcp.service;

import my.com.dalvofen.bcp.bean.User;

public interface UserService {

    User getUserByID(String user);

    Long getUserIdByLoginName(String loginName);
}
