/*
 * Holds one record of 37 values and describes how they lie in a fixed-width text line. Text values
 * are stored exactly as passed, while numeric and flag values arrive as strings and are parsed by
 * their setters: an empty string means 0 or false, and the float setters accept a decimal comma.
 * The constructor first resets every field through init() and then fills the inherited
 * lineDefinitions array through lineDefinition(). Each setter writes only its own field, so
 * setters may be called in any order and any number of times.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobPos extends AncestorFile
{
  /**
   * The String fields keep whatever their setter receives, including null or a string longer than
   * the width given in the layout; nothing is trimmed, checked or cut here.
   */
  private String adr_cf;
  private String adr_osoba;
  private String adr_firma;
  private String adr_ulice;
  private String adr_mesto;
  private String adr_psc;
  private String adr_cf_faktadr;
  private String adr_ico;
  private String adr_dic;
  /**
   * Parsed from text by setAdr_kredit_limit; has a width of 8 in the layout, so a value such as
   * "99999,99" fits, comma included.
   */
  private float adr_kredit_limit;
  private String adr_typ_zak;
  /**
   * The int fields are parsed with Integer.parseInt, which does not trim, so a value padded with
   * spaces reaches the parser and throws NumberFormatException rather than becoming 0.
   */
  private int adr_dnu_splatnosti;
  private int adr_kategorie;
  private int adr_typ_platby;
  private float adr_obrat_loni;
  private float adr_obrat_letos;
  /**
   * Each boolean field comes from a one-character entry in the layout; of the strings a setter can
   * receive, only ones that parse to the int 1 make it true.
   */
  private boolean adr_tisk_spcen;
  private String adr_listing;
  private int adr_blokace;
  private boolean adr_dluznik;
  private int adr_firma_dod;
  private int adr_hladina;
  private float adr_bodove_konto;
  private String adr_kliccleneni;
  private int adr_typ_fakturace;
  /**
   * Both GPS values stay as text and are never parsed as numbers, so a comma or point inside them
   * is stored unchanged.
   */
  private String adr_gpssirka;
  private String adr_gpsdelka;
  private int adr_pdph;
  private String adr_kodzeme;
  /**
   * Five parallel text slots, each 100 wide in the layout, together taking 500 of the line's 862
   * positions.
   */
  private String adr_eladresa1;
  private String adr_eladresa2;
  private String adr_eladresa3;
  private String adr_eladresa4;
  private String adr_eladresa5;
  private String adr_segment;
  private boolean adr_vip;
  private int adr_internet;

  public String getAdr_cf()
  {
    return adr_cf;
  }

  public void setAdr_cf(String adr_cf)
  {
    this.adr_cf = adr_cf;
  }

  public String getAdr_osoba()
  {
    return adr_osoba;
  }

  public void setAdr_osoba(String adr_osoba)
  {
    this.adr_osoba = adr_osoba;
  }

  public String getAdr_firma()
  {
    return adr_firma;
  }

  public void setAdr_firma(String adr_firma)
  {
    this.adr_firma = adr_firma;
  }

  public String getAdr_ulice()
  {
    return adr_ulice;
  }

  public void setAdr_ulice(String adr_ulice)
  {
    this.adr_ulice = adr_ulice;
  }

  public String getAdr_mesto()
  {
    return adr_mesto;
  }

  public void setAdr_mesto(String adr_mesto)
  {
    this.adr_mesto = adr_mesto;
  }

  public String getAdr_psc()
  {
    return adr_psc;
  }

  public void setAdr_psc(String adr_psc)
  {
    this.adr_psc = adr_psc;
  }

  public String getAdr_cf_faktadr()
  {
    return adr_cf_faktadr;
  }

  public void setAdr_cf_faktadr(String adr_cf_faktadr)
  {
    this.adr_cf_faktadr = adr_cf_faktadr;
  }

  public String getAdr_ico()
  {
    return adr_ico;
  }

  public void setAdr_ico(String adr_ico)
  {
    this.adr_ico = adr_ico;
  }

  public String getAdr_dic()
  {
    return adr_dic;
  }

  public void setAdr_dic(String adr_dic)
  {
    this.adr_dic = adr_dic;
  }

  public float getAdr_kredit_limit()
  {
    return adr_kredit_limit;
  }

  /**
   * Swaps every comma for a point and then parses, so "1500,50" becomes "1500.50" and stores
   * 1500.5f; an empty string stores 0. A string Float.parseFloat rejects throws
   * NumberFormatException and leaves the old value in place, and null throws NullPointerException
   * at replace.
   */
  public void setAdr_kredit_limit(String adr_kredit_limit)
  {
    // replace changes every comma, not just one, so "1,234,5" becomes "1.234.5", which parseFloat
    // rejects.
    adr_kredit_limit = adr_kredit_limit.replace(',', '.');
    if(adr_kredit_limit.equals(""))
      this.adr_kredit_limit = 0F;
    else
      this.adr_kredit_limit = Float.parseFloat(adr_kredit_limit);
  }

  public String getAdr_typ_zak()
  {
    return adr_typ_zak;
  }

  public void setAdr_typ_zak(String adr_typ_zak)
  {
    this.adr_typ_zak = adr_typ_zak;
  }

  public int getAdr_dnu_splatnosti()
  {
    return adr_dnu_splatnosti;
  }

  /**
   * An empty string stores 0; otherwise Integer.parseInt decides, so "30" stores 30 and "-5"
   * stores -5, while "3.0", "3,0" or " 30" throw NumberFormatException and leave the previous
   * value.
   */
  public void setAdr_dnu_splatnosti(String adr_dnu_splatnosti)
  {
    if(adr_dnu_splatnosti.equals(""))
      this.adr_dnu_splatnosti = 0;
    else
      this.adr_dnu_splatnosti = Integer.parseInt(adr_dnu_splatnosti);
  }

  public int getAdr_kategorie()
  {
    return adr_kategorie;
  }

  /**
   * Same empty-to-zero rule as setAdr_dnu_splatnosti; the layout gives this value width 2.
   */
  public void setAdr_kategorie(String adr_kategorie)
  {
    if(adr_kategorie.equals(""))
      this.adr_kategorie = 0;
    else
      this.adr_kategorie = Integer.parseInt(adr_kategorie);
  }

  public int getAdr_typ_platby()
  {
    return adr_typ_platby;
  }

  /**
   * Same empty-to-zero rule; a null argument throws NullPointerException at equals.
   */
  public void setAdr_typ_platby(String adr_typ_platby)
  {
    if(adr_typ_platby.equals(""))
      this.adr_typ_platby = 0;
    else
      this.adr_typ_platby = Integer.parseInt(adr_typ_platby);
  }

  public float getAdr_obrat_loni()
  {
    return adr_obrat_loni;
  }

  /**
   * Same comma handling as setAdr_kredit_limit: "12,5" stores 12.5f and "" stores 0.
   */
  public void setAdr_obrat_loni(String adr_obrat_loni)
  {
    adr_obrat_loni = adr_obrat_loni.replace(',', '.');
    if(adr_obrat_loni.equals(""))
      this.adr_obrat_loni = 0F;
    else
      this.adr_obrat_loni = Float.parseFloat(adr_obrat_loni);
  }

  public float getAdr_obrat_letos()
  {
    return adr_obrat_letos;
  }

  /**
   * Same comma handling and empty rule as setAdr_obrat_loni.
   */
  public void setAdr_obrat_letos(String adr_obrat_letos)
  {
    adr_obrat_letos = adr_obrat_letos.replace(',', '.');
    if(adr_obrat_letos.equals(""))
      this.adr_obrat_letos = 0F;
    else
      this.adr_obrat_letos = Float.parseFloat(adr_obrat_letos);
  }

  public boolean getAdr_tisk_spcen()
  {
    return adr_tisk_spcen;
  }

  /**
   * Parses the text as an int and compares with 1: "1" and "01" give true, "0" or "2" give false,
   * an empty string gives false without parsing, and a non-digit such as "A" throws
   * NumberFormatException.
   */
  public void setAdr_tisk_spcen(String adr_tisk_spcen)
  {
    // compareTo("") returns 0 only for the empty string, so this branch runs for every non-empty
    // value, spaces included.
    if(adr_tisk_spcen.compareTo("") != 0)
    {
      if(Integer.parseInt(adr_tisk_spcen) == 1)
        this.adr_tisk_spcen = true;
      else
        this.adr_tisk_spcen = false;
    }
    else
      this.adr_tisk_spcen = false;
  }

  public String getAdr_listing()
  {
    return adr_listing;
  }

  public void setAdr_listing(String adr_listing)
  {
    this.adr_listing = adr_listing;
  }

  public int getAdr_blokace()
  {
    return adr_blokace;
  }

  /**
   * Kept as an int rather than a flag, so values other than 0 and 1 stay distinct: "2" stores 2.
   */
  public void setAdr_blokace(String adr_blokace)
  {
    if(adr_blokace.equals(""))
      this.adr_blokace = 0;
    else
      this.adr_blokace = Integer.parseInt(adr_blokace);
  }

  public boolean getAdr_dluznik()
  {
    return adr_dluznik;
  }

  /**
   * Same rule as setAdr_tisk_spcen: an empty string gives false, so init() clears the flag.
   */
  public void setAdr_dluznik(String adr_dluznik)
  {
    if(adr_dluznik.compareTo("") != 0)
    {
      if(Integer.parseInt(adr_dluznik) == 1)
        this.adr_dluznik = true;
      else
        this.adr_dluznik = false;
    }
    else
      this.adr_dluznik = false;
  }

  public int getAdr_firma_dod()
  {
    return adr_firma_dod;
  }

  /**
   * Same empty-to-zero rule; the layout gives this value width 5.
   */
  public void setAdr_firma_dod(String adr_firma_dod)
  {
    if(adr_firma_dod.equals(""))
      this.adr_firma_dod = 0;
    else
      this.adr_firma_dod = Integer.parseInt(adr_firma_dod);
  }

  public int getAdr_hladina()
  {
    return adr_hladina;
  }

  /**
   * Same empty-to-zero rule as the other int setters.
   */
  public void setAdr_hladina(String adr_hladina)
  {
    if(adr_hladina.equals(""))
      this.adr_hladina = 0;
    else
      this.adr_hladina = Integer.parseInt(adr_hladina);
  }

  public float getAdr_bodove_konto()
  {
    return adr_bodove_konto;
  }

  /**
   * Same comma handling as setAdr_kredit_limit: "10,25" stores 10.25f.
   */
  public void setAdr_bodove_konto(String adr_bodove_konto)
  {
    adr_bodove_konto = adr_bodove_konto.replace(',', '.');
    if(adr_bodove_konto.equals(""))
      this.adr_bodove_konto = 0F;
    else
      this.adr_bodove_konto = Float.parseFloat(adr_bodove_konto);
  }

  public String getAdr_kliccleneni()
  {
    return adr_kliccleneni;
  }

  public void setAdr_kliccleneni(String adr_kliccleneni)
  {
    this.adr_kliccleneni = adr_kliccleneni;
  }

  public int getAdr_typ_fakturace()
  {
    return adr_typ_fakturace;
  }

  /**
   * Same empty-to-zero rule as the other int setters.
   */
  public void setAdr_typ_fakturace(String adr_typ_fakturace)
  {
    if(adr_typ_fakturace.equals(""))
      this.adr_typ_fakturace = 0;
    else
      this.adr_typ_fakturace = Integer.parseInt(adr_typ_fakturace);
  }

  public String getAdr_gpssirka()
  {
    return adr_gpssirka;
  }

  public void setAdr_gpssirka(String adr_gpssirka)
  {
    this.adr_gpssirka = adr_gpssirka;
  }

  public String getAdr_gpsdelka()
  {
    return adr_gpsdelka;
  }

  public void setAdr_gpsdelka(String adr_gpsdelka)
  {
    this.adr_gpsdelka = adr_gpsdelka;
  }

  public int getAdr_pdph()
  {
    return adr_pdph;
  }

  /**
   * Stored as an int although its layout width is 1, so "2" is kept as 2 and not reduced to a
   * flag.
   */
  public void setAdr_pdph(String adr_pdph)
  {
    if(adr_pdph.equals(""))
      this.adr_pdph = 0;
    else
      this.adr_pdph = Integer.parseInt(adr_pdph);
  }

  public String getAdr_kodzeme()
  {
    return adr_kodzeme;
  }

  public void setAdr_kodzeme(String adr_kodzeme)
  {
    this.adr_kodzeme = adr_kodzeme;
  }

  public String getAdr_eladresa1()
  {
    return adr_eladresa1;
  }

  public void setAdr_eladresa1(String adr_eladresa1)
  {
    this.adr_eladresa1 = adr_eladresa1;
  }

  public String getAdr_eladresa2()
  {
    return adr_eladresa2;
  }

  public void setAdr_eladresa2(String adr_eladresa2)
  {
    this.adr_eladresa2 = adr_eladresa2;
  }

  public String getAdr_eladresa3()
  {
    return adr_eladresa3;
  }

  public void setAdr_eladresa3(String adr_eladresa3)
  {
    this.adr_eladresa3 = adr_eladresa3;
  }

  public String getAdr_eladresa4()
  {
    return adr_eladresa4;
  }

  public void setAdr_eladresa4(String adr_eladresa4)
  {
    this.adr_eladresa4 = adr_eladresa4;
  }

  public String getAdr_eladresa5()
  {
    return adr_eladresa5;
  }

  public void setAdr_eladresa5(String adr_eladresa5)
  {
    this.adr_eladresa5 = adr_eladresa5;
  }

  public int getAdr_internet()
  {
    return adr_internet;
  }

  /**
   * Same empty-to-zero rule; with width 5 in the layout, up to five digits can arrive.
   */
  public void setAdr_internet(String adr_internet)
  {
    if(adr_internet.equals(""))
      this.adr_internet = 0;
    else
      this.adr_internet = Integer.parseInt(adr_internet);
  }

  public String getAdr_segment()
  {
    return adr_segment;
  }

  public void setAdr_segment(String adr_segment)
  {
    this.adr_segment = adr_segment;
  }

  public boolean getAdr_vip()
  {
    return adr_vip;
  }

  /**
   * Same rule as setAdr_dluznik: an empty string gives false.
   */
  public void setAdr_vip(String adr_vip)
  {
    if(adr_vip.compareTo("") != 0)
    {
      if(Integer.parseInt(adr_vip) == 1)
        this.adr_vip = true;
      else
        this.adr_vip = false;
    }
    else
      this.adr_vip = false;
  }

  /**
   * After both calls a new record holds "" in every text field, 0 in every number and false in
   * every flag, together with a freshly built layout table.
   */
  public MobPos()
  {
    init();
    lineDefinition();
  }

  /**
   * Resets by calling every setter with "". Text becomes "", numbers 0 and flags false.
   */
  public void init()
  {
    // Each of the 37 fields gets exactly one call; the order, for example setAdr_mesto before
    // setAdr_ulice, has no effect because no setter reads another field.
    setAdr_cf("");
    setAdr_osoba("");
    setAdr_firma("");
    setAdr_mesto("");
    setAdr_ulice("");
    setAdr_psc("");
    setAdr_cf_faktadr("");
    setAdr_ico("");
    setAdr_dic("");
    setAdr_kredit_limit("");
    setAdr_typ_zak("");
    setAdr_dnu_splatnosti("");
    setAdr_kategorie("");
    setAdr_typ_platby("");
    setAdr_obrat_loni("");
    setAdr_obrat_letos("");
    setAdr_tisk_spcen("");
    setAdr_listing("");
    setAdr_blokace("");
    setAdr_dluznik("");
    setAdr_firma_dod("");
    setAdr_hladina("");
    setAdr_bodove_konto("");
    setAdr_kliccleneni("");
    setAdr_typ_fakturace("");

    setAdr_gpssirka("");
    setAdr_gpsdelka("");
    setAdr_pdph("");
    setAdr_kodzeme("");

    setAdr_eladresa1("");
    setAdr_eladresa2("");
    setAdr_eladresa3("");
    setAdr_eladresa4("");
    setAdr_eladresa5("");

    setAdr_segment("");
    setAdr_vip("");

    setAdr_internet("");
  }

  /**
   * Each call builds a new table with one entry per field, in index order. An entry holds the
   * exact field name, two numbers and an English label. Each entry's second number equals the
   * previous entry's second plus third (10 = 0 + 10, 60 = 10 + 50), so read as start and width the
   * entries cover positions 0 to 862 with no gap or overlap.
   */
  public void lineDefinition()
  {
    // The size must equal the number of entries assigned below; adding a field without raising it
    // throws ArrayIndexOutOfBoundsException at the new index.
    lineDefinitions = new LineItemDefinition[37];
    lineDefinitions[0] = new LineItemDefinition("adr_cf", 0, 10, "cusID");
    lineDefinitions[1] = new LineItemDefinition("adr_osoba", 10, 50, "personName");
    lineDefinitions[2] = new LineItemDefinition("adr_firma", 60, 50, "company");
    lineDefinitions[3] = new LineItemDefinition("adr_ulice", 110, 40, "street");
    lineDefinitions[4] = new LineItemDefinition("adr_mesto", 150, 40, "city");
    lineDefinitions[5] = new LineItemDefinition("adr_psc", 190, 6, "zip");
    lineDefinitions[6] = new LineItemDefinition("adr_cf_faktadr", 196, 10, "cusIDInvoiceAddr");
    lineDefinitions[7] = new LineItemDefinition("adr_ico", 206, 10, "ico");
    lineDefinitions[8] = new LineItemDefinition("adr_dic", 216, 14, "dic");
    // Next start 238 = 230 + 8, so widening this entry means shifting every later start by the
    // same amount.
    lineDefinitions[9] = new LineItemDefinition("adr_kredit_limit", 230, 8, "creditLimit");
    lineDefinitions[10] = new LineItemDefinition("adr_typ_zak", 238, 30, "type");
    lineDefinitions[11] = new LineItemDefinition("adr_dnu_splatnosti", 268, 2, "payTerm");
    lineDefinitions[12] = new LineItemDefinition("adr_kategorie", 270, 2, "category");
    lineDefinitions[13] = new LineItemDefinition("adr_typ_platby", 272, 2, "paymentType");
    lineDefinitions[14] = new LineItemDefinition("adr_obrat_loni", 274, 10, "lastYear");
    lineDefinitions[15] = new LineItemDefinition("adr_obrat_letos", 284, 10, "thisYear");
    lineDefinitions[16] = new LineItemDefinition("adr_tisk_spcen", 294, 1, "print");
    lineDefinitions[17] = new LineItemDefinition("adr_listing", 295, 10, "listing");
    lineDefinitions[18] = new LineItemDefinition("adr_blokace", 305, 1, "blocking");
    lineDefinitions[19] = new LineItemDefinition("adr_dluznik", 306, 1, "debtor");
    lineDefinitions[20] = new LineItemDefinition("adr_firma_dod", 307, 5, "vendorID");
    lineDefinitions[21] = new LineItemDefinition("adr_hladina", 312, 2, "level");
    lineDefinitions[22] = new LineItemDefinition("adr_bodove_konto", 314, 10, "pointAccount");
    lineDefinitions[23] = new LineItemDefinition("adr_kliccleneni", 324, 5, "divideKey");
    lineDefinitions[24] = new LineItemDefinition("adr_typ_fakturace", 329, 2, "billingType");

    // Starts at 331 = 329 + 2, directly after the two-wide entry before it.
    lineDefinitions[25] = new LineItemDefinition("adr_gpssirka", 331, 10, "gpsLatitude");
    lineDefinitions[26] = new LineItemDefinition("adr_gpsdelka", 341, 10, "gpsLongitude");
    lineDefinitions[27] = new LineItemDefinition("adr_pdph", 351, 1, "vatPayFlag");
    lineDefinitions[28] = new LineItemDefinition("adr_kodzeme", 352, 3, "countryCode");

    // The five slots start at 355 and step by 100 each, ending at 855.
    lineDefinitions[29] = new LineItemDefinition("adr_eladresa1", 355, 100, "elAddress1");
    lineDefinitions[30] = new LineItemDefinition("adr_eladresa2", 455, 100, "elAddress2");
    lineDefinitions[31] = new LineItemDefinition("adr_eladresa3", 555, 100, "elAddress3");
    lineDefinitions[32] = new LineItemDefinition("adr_eladresa4", 655, 100, "elAddress4");
    lineDefinitions[33] = new LineItemDefinition("adr_eladresa5", 755, 100, "elAddress5");

    // The last three entries run 855 + 1 = 856, 856 + 1 = 857, and 857 + 5 = 862, the full record
    // width.
    lineDefinitions[34] = new LineItemDefinition("adr_segment", 855, 1, "segment");
    lineDefinitions[35] = new LineItemDefinition("adr_vip", 856, 1, "vip");
    lineDefinitions[36] = new LineItemDefinition("adr_internet", 857, 5, "customerFlag");
  }
}
