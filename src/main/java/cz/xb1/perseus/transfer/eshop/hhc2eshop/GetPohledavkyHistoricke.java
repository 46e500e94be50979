/*
 * Configures a historical claims request for the Order structure under the SHOW_DEBTS_MOBILE
 * redirect key. It holds a text hht value, a creation-date range kept as DateTimeFormat objects,
 * and an unpaid flag. It also holds a list of GetPohledavkaHistoricka wrappers that
 * getUnpaidClaims fills from locally stored orders and returns as a JSONArray. The item
 * definitions describe five of these under HHT, DATUMOBJEDNANOOD, DATUMOBJEDNANODO, NEUHRAZENE and
 * POHLEDAVKY. init must run first, because it creates the date objects and the list that
 * getUnpaidClaims appends to.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import android.content.ContentValues;

import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

import java.util.ArrayList;

import org.json.JSONArray;

public class GetPohledavkyHistoricke
  extends AncestorHhc2Eshop
{ 
  private DateTimeFormat datetimeCreatedFrom;
  private DateTimeFormat datetimeCreatedTo;
  /**
   * daysClaims and daysClaimsUnpaid are set to 0 by init but have no item definitions below.
   */
  int daysClaims;
  int daysClaimsUnpaid;
  String hht;
  boolean unpaid;
  /**
   * Created in init and filled only by getUnpaidClaims.
   */
  ArrayList<GetPohledavkaHistoricka> unpaidClaims;
  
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
  
  public int getDaysClaims() 
  {
    return this.daysClaims;
  }

  public void setDaysClaims(int daysClaims) 
  {
    this.daysClaims = daysClaims;
  }
  
  public int getDaysClaimsUnpaid() 
  {
    return this.daysClaimsUnpaid;
  }

  public void setDaysClaimsUnpaid(int daysClaimsUnpaid) 
  {
    this.daysClaimsUnpaid = daysClaimsUnpaid;
  }
  
  public String getHht()
  {
    return this.hht;
  }

  public void setHht(String hht)
  {
    this.hht = hht;
  }
  
  public boolean getUnpaid()
  {
    return this.unpaid;
  }

  public void setUnpaid(boolean unpaid)
  {
    this.unpaid = unpaid;
  }
  public void setUnpaid(int unpaid)
  {
    // Lets the flag be set from an integer, with the conversion left to SystemFunctions.intToBool.
    this.unpaid = SystemFunctions.intToBool(unpaid);
  }
  
  /**
   * Builds the POHLEDAVKY value when it is read: it loads the matching orders, turns each into a
   * wrapper through its ContentValues, adds the wrappers to unpaidClaims, and returns one JSON
   * object per list entry.
   */
  public JSONArray getUnpaidClaims()
  {
    Orders orders = new Orders();
    // Selects orders with state 12, stornoStatus 0 and a price above the amount paid; for example,
    // price 100 with pricePaid 40 qualifies, while pricePaid 100 does not. The other five
    // arguments are null.
    orders.getOrders("state = 12 AND price > pricePaid AND stornoStatus = 0", null, null, null, null, null);
    
    JSONArray array = null;
    ContentValues contentValues;
    
    for(Order order : orders.orders) {      
      contentValues = order.createContentValues();
      GetPohledavkaHistoricka gph = new GetPohledavkaHistoricka();
      // The wrapper takes its values from the order's ContentValues through importData, so only
      // the items described by the wrapper carry over.
      gph.importData(contentValues);
      unpaidClaims.add(gph);
    }
    
    array = new JSONArray();
    
    // Serialises the whole list, including any entries already there before this call.
    for(GetPohledavkaHistoricka item : unpaidClaims) {
      array.put(item.createJSONObject(null));
    }
    
    return array;
  }
  /**
   * Takes no argument, so the POHLEDAVKY item can only be produced, never set through this pair.
   */
  public void setUnpaidClaims()
  {
    // Intentionally empty.
  }

  public GetPohledavkyHistoricke()
  {
    init();
    jsonItemDefinition();
  }

  public void init()
  {
    setStructureClass("Order");
    
    setDaysClaims(0);
    setDaysClaimsUnpaid(0);
    setHht("");
    // The fields start null, so these calls create both DateTimeFormat objects with the value 0.
    setDatetimeCreatedFrom(0);
    setDatetimeCreatedTo(0);
    setUnpaid(false); 
    // The list must exist before getUnpaidClaims runs, because that method adds to it directly.
    unpaidClaims = new ArrayList<>();

    setRedirect("SHOW_DEBTS_MOBILE");
  }

  public void jsonItemDefinition()
  {
    this.jsonItemDefinitions = new JSONItemDefinition[5];
    this.jsonItemDefinitions[0] = new JSONItemDefinition("hht", "", JSONItemDefinition.TYPE_STRING, "hht", "HHT");
    this.jsonItemDefinitions[1] = new JSONItemDefinition("datetimeCreatedFrom", "", JSONItemDefinition.TYPE_LONG, "datetimeCreatedFrom", "DATUMOBJEDNANOOD");
    this.jsonItemDefinitions[2] = new JSONItemDefinition("datetimeCreatedTo", "", JSONItemDefinition.TYPE_LONG, "datetimeCreatedTo", "DATUMOBJEDNANODO");
    this.jsonItemDefinitions[3] = new JSONItemDefinition("unpaid", "", JSONItemDefinition.TYPE_BOOLEAN, "unpaid", "NEUHRAZENE");
    // TYPE_CLASS pairs with the getter, which returns a JSONArray instead of a plain value.
    this.jsonItemDefinitions[4] = new JSONItemDefinition("unpaidClaims", "", JSONItemDefinition.TYPE_CLASS, "unpaidClaims", "POHLEDAVKY");
  }
}
