/*
 * Reads users from the ph_sec_user table through the query helper inherited from BasicDao. Each
 * method places the caller's value inside a quoted SQL literal, runs the query and logs it to
 * standard output. One method maps whole rows into a User; the other returns a single id.
 */
package my.com.dalvofen.bcp.dao.impl;

import java.util.List;

import my.com.dalvofen.bcp.bean.User;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.UserDao;

public class UserDaoImpl extends BasicDao implements UserDao {

	@Override
	public User getUserByID(String usr_id) { 
		// quotes are doubled so the value stays inside the SQL literal
		String safeUsrId = usr_id == null ? null : usr_id.replace("'", "''");
		String query="select * from ph_sec_user where usr_id ='"+safeUsrId+"' ";
		List rs=getResultSet(query);
		System.out.println("Select Query for ph_sec_user -->"+query);
		User secUser=null;
		// If several rows match, each one overwrites secUser, so the last row wins. With no rows
		// the method returns null.
		for (int i = 0; i < rs.size(); i++) {
			Object[] obj=(Object[])rs.get(i);
			secUser=new User();
			// Columns are read by position, so select * must return id, login name, password, last
			// name and first name first, in that order.
			secUser.setUsr_id(obj[0].toString());
			secUser.setUsr_loginname(obj[1].toString());
			secUser.setUsr_password(obj[2].toString());
			secUser.setUsr_lastname(obj[3].toString());
			secUser.setUsr_firstname(obj[4].toString());

		}
		return secUser;
	}

	@Override
	public Long getUserIdByLoginName(String loginName) {
		// quotes are doubled so the value stays inside the SQL literal
		String safeLoginName = loginName == null ? null : loginName.replace("'", "''");
		String query = "select usr_id from ph_sec_user where usr_loginname ='" + safeLoginName + "' ";
		List rs = getResultSet(query);
		System.out.println("Select Query for ph_sec_user -->" + query);
		// An empty result gives null. Otherwise the first element is cast to Long, and any other
		// element type throws ClassCastException.
		return rs.isEmpty() ? null : (Long) rs.get(0);
	}

}
