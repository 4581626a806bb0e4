/*
 * Holds one schedule entry as JavaFX properties: two integer sequence numbers, a time stored as a
 * java.util.Date, an active-flag string and a freq_seqno integer. The freq_seqno value is a bare
 * number; nothing in this class links it to a PhisFrequency object or checks that one exists.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import java.util.Date;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisFrequencySchedule {

    private SimpleIntegerProperty schedule_seqno = new SimpleIntegerProperty();
    /**
     * Starts holding null, so getSchedule_time returns null until a time is set.
     */
    private SimpleObjectProperty<Date> schedule_time = new SimpleObjectProperty<>();
    private SimpleStringProperty active_flag = new SimpleStringProperty();
    private SimpleIntegerProperty freq_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty regimen_day_seqno = new SimpleIntegerProperty();

    /**
     * Adopts the caller's property objects as they are, so the caller and this entry share them;
     * each must be non-null for its getter and setter to work.
     */
    public PhisFrequencySchedule(SimpleIntegerProperty schedule_seqno, SimpleObjectProperty<Date> schedule_time, SimpleStringProperty active_flag, SimpleIntegerProperty freq_seqno, SimpleIntegerProperty regimen_day_seqno) {
        this.schedule_seqno = schedule_seqno;
        this.schedule_time = schedule_time;
        this.active_flag = active_flag;
        this.freq_seqno = freq_seqno;
        this.regimen_day_seqno = regimen_day_seqno;
    }

    public PhisFrequencySchedule() {
    }

    public SimpleIntegerProperty schedule_seqnoProperty() {
        return this.schedule_seqno;
    }

    public int getSchedule_seqno() {
        return this.schedule_seqnoProperty().get();
    }

    public void setSchedule_seqno(final int schedule_seqno) {
        this.schedule_seqnoProperty().set(schedule_seqno);
    }

    public SimpleObjectProperty<Date> schedule_timeProperty() {
        return this.schedule_time;
    }

    /**
     * Returns the stored Date itself. Because Date is mutable, changing the returned object alters
     * this entry's time without notifying listeners, so replace the value through setSchedule_time
     * instead.
     */
    public Date getSchedule_time() {
        return (Date) this.schedule_timeProperty().get();
    }

    public void setSchedule_time(final Date schedule_time) {
        this.schedule_timeProperty().set(schedule_time);
    }

    public SimpleStringProperty active_flagProperty() {
        return this.active_flag;
    }

    public String getActive_flag() {
        return this.active_flagProperty().get();
    }

    public void setActive_flag(final String active_flag) {
        this.active_flagProperty().set(active_flag);
    }

    public SimpleIntegerProperty freq_seqnoProperty() {
        return this.freq_seqno;
    }

    public int getFreq_seqno() {
        return this.freq_seqnoProperty().get();
    }

    public void setFreq_seqno(final int freq_seqno) {
        this.freq_seqnoProperty().set(freq_seqno);
    }

    public SimpleIntegerProperty regimen_day_seqnoProperty() {
        return this.regimen_day_seqno;
    }

    public int getRegimen_day_seqno() {
        return this.regimen_day_seqnoProperty().get();
    }

    public void setRegimen_day_seqno(final int regimen_day_seqno) {
        this.regimen_day_seqnoProperty().set(regimen_day_seqno);
    }

}
