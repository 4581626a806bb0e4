/*
 * Declares operations over DispenseLabel and User beans: a write of one label, a label lookup
 * keyed by a location code and two integer lists, a user lookup by staff ID, and a yes/no test
 * over a list of labels.
 */
package my.com.dalvofen.bcp.service;

import java.util.List;

import my.com.dalvofen.bcp.bean.DispenseLabel;
import my.com.dalvofen.bcp.bean.User;

public interface DispenseLabelService {

    void saveOrUpdate(DispenseLabel label);

    /**
     * Returns a raw List, so this contract does not fix the element type and callers must cast
     * what they read.
     */
    List getDispenseLabel(String locationCode, List<Integer> orderSeq, List<Integer> dispenseNormalSeqno);

    User getConfirmByUser(String confirmByStaffID);

    /**
     * The parameter is typed as a list of DispenseLabel objects, whatever its name suggests, and
     * the answer is a primitive boolean, so it is never null.
     */
    boolean isDischargeMedication(List<DispenseLabel> dispenseNormalSeqno);
}
