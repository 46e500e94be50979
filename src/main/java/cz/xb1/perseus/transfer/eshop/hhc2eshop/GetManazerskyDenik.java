/*
 * Configures a management diary request for the ManagementDiary structure under the MD redirect
 * key. It carries a working-time range as two DateTimeFormat objects. Callers see these only as
 * long values through the getters, and both are described as TYPE_LONG items under
 * KRIT_DATUM_CINNOSTI_OD and KRIT_DATUM_CINNOSTI_DO. init creates both objects with the value 0,
 * so the getters can be read right after construction.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetManazerskyDenik
  extends AncestorHhc2Eshop
{
  private DateTimeFormat datetimeWorkFrom;
  private DateTimeFormat datetimeWorkTo;
  
  /**
   * Needs the field to be non-null; init ensures this unless null is later passed to the
   * DateTimeFormat overload.
   */
  public long getDatetimeWorkFrom()
  {
    return this.datetimeWorkFrom.getDate();
  }

  public void setDatetimeWorkFrom(long date)
  {
    // Reuses an existing object instead of replacing it, so a DateTimeFormat handed in through the
    // other overload is changed in place.
    if (this.datetimeWorkFrom == null) {
      this.datetimeWorkFrom = new DateTimeFormat(date);
    } else {
      this.datetimeWorkFrom.setDate(date);
    }
  }

  /**
   * Stores the caller's object by reference, so later long-valued sets change that shared
   * instance.
   */
  public void setDatetimeWorkFrom(DateTimeFormat date)
  {
    this.datetimeWorkFrom = date;
  }

  public long getDatetimeWorkTo()
  {
    return this.datetimeWorkTo.getDate();
  }

  public void setDatetimeWorkTo(long date)
  {
    if (this.datetimeWorkTo == null) {
      this.datetimeWorkTo = new DateTimeFormat(date);
    } else {
      this.datetimeWorkTo.setDate(date);
    }
  }

  public void setDatetimeWorkTo(DateTimeFormat date)
  {
    this.datetimeWorkTo = date;
  }

  public GetManazerskyDenik()
  {
    init();
    jsonItemDefinition();
  }

  public void init()
  {
    setStructureClass("ManagementDiary");

    setRedirect("MD");
    
    // The fields start null, so these calls take the create branch of the long setters.
    setDatetimeWorkFrom(0);
    setDatetimeWorkTo(0);
  }

  public void jsonItemDefinition()
  {
    this.jsonItemDefinitions = new JSONItemDefinition[2];
    this.jsonItemDefinitions[0] = new JSONItemDefinition("datetimeWorkFrom", "", JSONItemDefinition.TYPE_LONG, "datetimeWorkFrom", "KRIT_DATUM_CINNOSTI_OD");
    this.jsonItemDefinitions[1] = new JSONItemDefinition("datetimeWorkTo", "", JSONItemDefinition.TYPE_LONG, "datetimeWorkTo", "KRIT_DATUM_CINNOSTI_DO");
  }
}
