/*
 * Records a named checkpoint stamped with the current time when it is constructed, and turns it
 * into a semicolon-separated row with the time elapsed since an earlier stamp.
 */
package cz.xb1.perseus.system;

public class DiagnosticData {

    private DateTimeFormat timeStamp = new DateTimeFormat();
    private String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimeStamp() {
        return timeStamp.getDate();
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp.setDate(timeStamp);
    }

    public DiagnosticData(String name) {
        timeStamp.setNowDate();
        this.name = name;
    }

    public long getTimeDuration(long previousTimeStamp){
        return timeStamp.getDate() - previousTimeStamp;
    }

    /**
     * For name "load", stamp 1500 and previous stamp 1200, this returns "load;1500;300ms".
     */
    public String getRow(long previousTimeStamp){
        return name + ";" + timeStamp.getDate() + ";" + getTimeDuration(previousTimeStamp) + "ms";
    }

}
