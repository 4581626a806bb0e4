/*
 * Resolves users through a UserDaoImpl made per call, returning either the User bean for an id
 * string or the Long id for a login name, exactly as the DAO gives them.
 */
package my.com.dalvofen.bcp.service.impl;

import my.com.dalvofen.bcp.bean.User;
import my.com.dalvofen.bcp.dao.UserDao;
import my.com.dalvofen.bcp.dao.impl.UserDaoImpl;
import my.com.dalvofen.bcp.service.UserService;

public class UserServiceImpl implements UserService {

	@Override
	public User getUserByID(String usr_id) {
		UserDao userDao = new UserDaoImpl();
		return userDao.getUserByID(usr_id);
	}

	@Override
	public Long getUserIdByLoginName(String loginName) {
		UserDao userDao = new UserDaoImpl();
		return userDao.getUserIdByLoginName(loginName);
	}

}
