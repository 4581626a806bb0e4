/*
 * Holds one static method that takes order and dispense quantity fields, a list of orders, a date
 * picker and a duration field, and performs no work.
 */
package my.com.dalvofen.bcp.util;

import java.util.List;

import my.com.dalvofen.bcp.bean.OrderNormalDrug;

public class DispenseUtil {
    public static void calculateSupplyDurationByDispQty(TextFieldLimited order_Qty, TextFieldLimited disp_Qty,List<OrderNormalDrug> listForOrderByPatientID, DateTimePicker supplyStartDate, TextFieldLimited supplyDuration) {
    }
    
}
