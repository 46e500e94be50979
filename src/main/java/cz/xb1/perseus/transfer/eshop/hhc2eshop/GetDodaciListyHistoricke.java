/*
 * Carries the filter for an "Order" request with redirect SHOW_DL_MOBILE. The filter holds an hht
 * string, a created-from and created-to time pair, a driver ID, a shipping flag kept as text and a
 * days count. The constructor runs init to give every field a default, then builds the five-entry
 * definition table. The two times are stored as DateTimeFormat objects but read and written as
 * long values through the getters and long setters.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetDodaciListyHistoricke extends AncestorHhc2Eshop{
  private DateTimeFormat datetimeCreatedFrom;
  private DateTimeFormat datetimeCreatedTo;
  int days;
  String hht;
  private String driverID;
  private String shipping;

  /**
   * Throws NullPointerException if the field was set to null through the DateTimeFormat overload.
   * After init it holds an object, created by the long setter.
   */
  public long getDatetimeCreatedFrom() {
    return datetimeCreatedFrom.getDate();
  }

  /**
   * Creates the DateTimeFormat on first use and afterwards changes the existing one in place. As a
   * result, an object handed in through the other overload is modified as well.
   */
  public void setDatetimeCreatedFrom(long datetimeCreatedFrom) {
    if(this.datetimeCreatedFrom == null){
      this.datetimeCreatedFrom = new DateTimeFormat(datetimeCreatedFrom);
      return;
    }
    this.datetimeCreatedFrom.setDate(datetimeCreatedFrom);
  }

  /**
   * Stores the given reference itself, so later long setters write into that shared instance.
   * Passing null makes getDatetimeCreatedFrom fail.
   */
  public void setDatetimeCreatedFrom(DateTimeFormat datetimeCreatedFrom) {
    this.datetimeCreatedFrom = datetimeCreatedFrom;
  }

  public long getDatetimeCreatedTo() {
    return datetimeCreatedTo.getDate();
  }

  /**
   * Follows the same create-or-update rule as setDatetimeCreatedFrom(long): it creates the object
   * when the field is null, otherwise it updates it in place.
   */
  public void setDatetimeCreatedTo(long datetimeCreatedTo) {
    if(this.datetimeCreatedTo == null){
      this.datetimeCreatedTo = new DateTimeFormat(datetimeCreatedTo);
      return;
    }
    this.datetimeCreatedTo.setDate(datetimeCreatedTo);
  }

  /**
   * Stores the reference as given. A null here makes getDatetimeCreatedTo throw.
   */
  public void setDatetimeCreatedTo(DateTimeFormat datetimeCreatedTo) {
    this.datetimeCreatedTo = datetimeCreatedTo;
  }

  public int getDays() {
    return days;
  }

  public void setDays(int days) {
    this.days = days;
  }

  public String getHht() {
    return hht;
  }

  public void setHht(String hht) {
    this.hht = hht;
  }

  public String getDriverID() {
    return driverID;
  }

  public void setDriverID(String driverID) {
    this.driverID = driverID;
  }

  public String getShipping() {
    return shipping;
  }

  public void setShipping(String shipping) {
    this.shipping = shipping;
  }

  public GetDodaciListyHistoricke() {
    init();
    jsonItemDefinition();
  }

  /**
   * Every field gets a default here: empty strings, zero days, both times at 0L and shipping as
   * text.
   */
  public void init() {
    setStructureClass("Order");
    setDays(0);
    setHht("");
    // On a fresh object both time fields are null, so these calls create new DateTimeFormat
    // objects rather than updating existing ones.
    setDatetimeCreatedFrom(0L);
    setDatetimeCreatedTo(0L);
    setDriverID("");
    // The shipping flag is a String, so its default is the text false, and its definition entry is
    // TYPE_STRING.
    setShipping("false");
    setRedirect("SHOW_DL_MOBILE");
  }

  /**
   * Both times are declared TYPE_LONG, matching the long getters rather than the DateTimeFormat
   * field type. days has no entry in this table.
   */
  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[5];
    jsonItemDefinitions[0] = new JSONItemDefinition("hht", "", JSONItemDefinition.TYPE_STRING, "hht", "HHT");
    jsonItemDefinitions[1] = new JSONItemDefinition("datetimeCreatedFrom", "", JSONItemDefinition.TYPE_LONG, "datetimeCreatedFrom", "DATUMPORIZENOOD");
    jsonItemDefinitions[2] = new JSONItemDefinition("datetimeCreatedTo", "", JSONItemDefinition.TYPE_LONG, "datetimeCreatedTo", "DATUMOPORIZENODO");
    jsonItemDefinitions[3] = new JSONItemDefinition("driverID", "", JSONItemDefinition.TYPE_STRING, "driverID", "PREVZAL");
    jsonItemDefinitions[4] = new JSONItemDefinition("shipping", "", JSONItemDefinition.TYPE_STRING, "shipping", "K_ZAVOZU");
  }
}
