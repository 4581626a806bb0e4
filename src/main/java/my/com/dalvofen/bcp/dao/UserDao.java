package my.com.dalvofen.bcp.dao;

import my.com.dalvofen.bcp.bean.User;

public interface UserDao {
	// will be use to get user by USER_ID
		public User getUserByID(final String id);
		/**
		 * Returns a boxed Long id rather than the User that getUserByID returns.
		 */
		public Long getUserIdByLoginName(final String name);
}
