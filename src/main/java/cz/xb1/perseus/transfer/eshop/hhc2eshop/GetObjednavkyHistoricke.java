/*
 * Configures a historical order request for the Order structure under the LIST_ORDER_MOBILE
 * redirect key. It holds a text hht value and a creation-date range kept as DateTimeFormat objects
 * but exposed as long values. Three item definitions describe hht, datetimeCreatedFrom and
 * datetimeCreatedTo under HHT, DATUMOBJEDNANOOD and DATUMOBJEDNANODO. init sets every field before
 * the redirect is set, so the getters work right after construction.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetObjednavkyHistoricke
  extends AncestorHhc2Eshop
{
  private DateTimeFormat datetimeCreatedFrom;
  private DateTimeFormat datetimeCreatedTo;
  /**
   * days is set to 0 by init but has no item definition below.
   */
  int days;
  /**
   * hht is a String here, starts as an empty string and is described as TYPE_STRING.
   */
  String hht;
  
  public long getDatetimeCreatedFrom()
  {
    // Needs the field to be non-null; init creates it with the value 0.
    return this.datetimeCreatedFrom.getDate();
  }

  public void setDatetimeCreatedFrom(long date)
  {
    // Reuses an existing object, so a DateTimeFormat passed in through the other overload is
    // changed in place.
    if (this.datetimeCreatedFrom == null) {
      this.datetimeCreatedFrom = new DateTimeFormat(date);
    } else {
      this.datetimeCreatedFrom.setDate(date);
    }
  }

  /**
   * Keeps the caller's object by reference.
   */
  public void setDatetimeCreatedFrom(DateTimeFormat date)
  {
    this.datetimeCreatedFrom = date;
  }

  public long getDatetimeCreatedTo()
  {
    return this.datetimeCreatedTo.getDate();
  }

  public void setDatetimeCreatedTo(long date)
  {
    if (this.datetimeCreatedTo == null) {
      this.datetimeCreatedTo = new DateTimeFormat(date);
    } else {
      this.datetimeCreatedTo.setDate(date);
    }
  }

  public void setDatetimeCreatedTo(DateTimeFormat date)
  {
    this.datetimeCreatedTo = date;
  }
  
  public int getDays() 
  {
    return this.days;
  }

  public void setDays(int days) 
  {
    this.days = days;
  }
  
  public String getHht()
  {
    return this.hht;
  }

  public void setHht(String hht)
  {
    this.hht = hht;
  }

  public GetObjednavkyHistoricke()
  {
    init();
    jsonItemDefinition();
  }

  public void init()
  {
    setStructureClass("Order");
    
    setDays(0);
    setHht("");

    // The fields start null, so these calls create both DateTimeFormat objects with the value 0.
    setDatetimeCreatedFrom(0);
    setDatetimeCreatedTo(0);
    
    setRedirect("LIST_ORDER_MOBILE");
  }

  public void jsonItemDefinition()
  {
    this.jsonItemDefinitions = new JSONItemDefinition[3];
    // Each definition pairs a property with its key, for example hht with HHT; the long date
    // getters match TYPE_LONG.
    this.jsonItemDefinitions[0] = new JSONItemDefinition("hht", "", JSONItemDefinition.TYPE_STRING, "hht", "HHT");
    this.jsonItemDefinitions[1] = new JSONItemDefinition("datetimeCreatedFrom", "", JSONItemDefinition.TYPE_LONG, "datetimeCreatedFrom", "DATUMOBJEDNANOOD");
    this.jsonItemDefinitions[2] = new JSONItemDefinition("datetimeCreatedTo", "", JSONItemDefinition.TYPE_LONG, "datetimeCreatedTo", "DATUMOBJEDNANODO");
  }
}
