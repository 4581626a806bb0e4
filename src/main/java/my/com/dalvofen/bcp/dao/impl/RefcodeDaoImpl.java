/*
 * Reads ph_ref_codes through BasicDao.getResultSet: either the description and value pairs of one
 * domain, or the values in the DURATION domain whose description matches. Inputs are escaped
 * before splicing.
 */
package my.com.dalvofen.bcp.dao.impl;

import java.util.List;

import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.RefcodeDAO;

public class RefcodeDaoImpl extends BasicDao implements RefcodeDAO {

	@Override
	public List getRefCodeByRcdomain(String domain) {
		String query = new StringBuilder("select rc_desc,rc_value from ph_ref_codes  where rc_domain='").append(escapeSql(domain))
				.append("'").toString();
		return getResultSet(query);
	}

	@Override
	public List getRefCodeByDesc(String rcDesc) {
		String query = new StringBuilder(
				"select rc_value from ph_ref_codes  where rc_domain  ='DURATION' and rc_desc='").append(escapeSql(rcDesc))
						.append("' ").toString();

		return getResultSet(query);

	}

}
