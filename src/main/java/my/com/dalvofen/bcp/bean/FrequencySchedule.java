/*
 * Holds one schedule row as JavaFX properties: a sequence number, a time, an active flag and two
 * integer keys, so that UI controls can bind to each value. Each getter and setter goes through
 * its property accessor and therefore acts on whatever property object the field holds at that
 * moment.
 */
package my.com.dalvofen.bcp.bean;

import java.util.Date;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

public class FrequencySchedule {

    private SimpleIntegerProperty schedule_seqno = new SimpleIntegerProperty();
    /**
     * Starts as an empty object property, so getSchedule_time() returns null until a time is set.
     */
    private SimpleObjectProperty<Date> schedule_time = new SimpleObjectProperty();
    private SimpleStringProperty active_flag = new SimpleStringProperty();
    private SimpleIntegerProperty freq_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty regimen_day_seqno = new SimpleIntegerProperty();

    /**
     * Keeps the caller's property objects instead of copying their values, so changes show on both
     * sides; a null argument makes that field's getter and setter throw NullPointerException.
     */
    public FrequencySchedule(SimpleIntegerProperty schedule_seqno, SimpleObjectProperty<Date> schedule_time, SimpleStringProperty active_flag, SimpleIntegerProperty freq_seqno, SimpleIntegerProperty regimen_day_seqno) {
        this.schedule_seqno = schedule_seqno;
        this.schedule_time = schedule_time;
        this.active_flag = active_flag;
        this.freq_seqno = freq_seqno;
        this.regimen_day_seqno = regimen_day_seqno;
    }

    /**
     * Leaves the integers at 0 and the time and flag at null.
     */
    public FrequencySchedule() {
    }

    public SimpleIntegerProperty schedule_seqnoProperty() {
        return schedule_seqno;
    }

    public int getSchedule_seqno() {
        return schedule_seqnoProperty().get();
    }

    public void setSchedule_seqno(int schedule_seqno) {
        schedule_seqnoProperty().set(schedule_seqno);
    }

    public SimpleObjectProperty<Date> schedule_timeProperty() {
        return schedule_time;
    }

    public Date getSchedule_time() {
        return schedule_timeProperty().get();
    }

    /**
     * Stores the Date reference itself; java.util.Date is mutable, so later changes to that Date
     * object alter this schedule's time without notifying any listener.
     */
    public void setSchedule_time(Date schedule_time) {
        schedule_timeProperty().set(schedule_time);
    }

    public SimpleStringProperty active_flagProperty() {
        return active_flag;
    }

    public String getActive_flag() {
        return active_flagProperty().get();
    }

    public void setActive_flag(String active_flag) {
        active_flagProperty().set(active_flag);
    }

    public SimpleIntegerProperty freq_seqnoProperty() {
        return freq_seqno;
    }

    public int getFreq_seqno() {
        return freq_seqnoProperty().get();
    }

    public void setFreq_seqno(int freq_seqno) {
        freq_seqnoProperty().set(freq_seqno);
    }

    public SimpleIntegerProperty regimen_day_seqnoProperty() {
        return regimen_day_seqno;
    }

    public int getRegimen_day_seqno() {
        return regimen_day_seqnoProperty().get();
    }

    public void setRegimen_day_seqno(int regimen_day_seqno) {
        regimen_day_seqnoProperty().set(regimen_day_seqno);
    }

}
