/*
 * Declares saving a DispenseLabel, a raw List lookup by a String and two Integer lists, a User
 * lookup and a boolean check.
 */
package my.com.dalvofen.bcp.dao;

import java.util.List;

import my.com.dalvofen.bcp.bean.DispenseLabel;
import my.com.dalvofen.bcp.bean.User;

public interface DispenseLabelDao {
	public  void saveOrUpdate(DispenseLabel dispenseLabel);
	public List getDispenseLabel(String visitSeq,List<Integer>dispenseSeqnoList,List<Integer>dispenseNormalSeqnoList);
	public User getConfirmByUser(String userId);
	public boolean isDischargeMedication(DispenseLabel dispenseLabel);
	
}
