/*
 * Fetches reference code lists from a RefcodeDaoImpl created per call, either by rc domain or by
 * description, and returns the DAO's raw List unchanged.
 */
package my.com.dalvofen.bcp.service.impl;

import java.util.List;

import my.com.dalvofen.bcp.dao.RefcodeDAO;
import my.com.dalvofen.bcp.dao.impl.RefcodeDaoImpl;
import my.com.dalvofen.bcp.service.RefcodeService;

public class RefcodeServiceImpl implements RefcodeService {

	@Override
	public List getRefCodeByRcdomain(String domain) {
		RefcodeDAO refcodeDao = new RefcodeDaoImpl();
		return refcodeDao.getRefCodeByRcdomain(domain);
	}

	@Override
	public List getRefCodeByDesc(String rcDesc) {
		RefcodeDAO refcodeDao = new RefcodeDaoImpl();
		return refcodeDao.getRefCodeByDesc(rcDesc);
	}

}
