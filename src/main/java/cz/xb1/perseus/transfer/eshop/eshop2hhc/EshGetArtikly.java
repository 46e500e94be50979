/*
 * Holds one item record as a bean of typed properties on top of AncestorEshop. The constructor
 * first runs init, which tags the object with structure class "Item" and sets every field to an
 * empty string, zero or false. It then runs jsonItemDefinition, which fills the inherited
 * jsonItemDefinitions array with one entry per mapped property. Each entry ties a property name
 * and a type constant to the short key noted beside the field. The three Diacr properties have no
 * field of their own: they are computed from name, group and type each time they are read.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

/**
 * Each instance carries both its values and, in jsonItemDefinitions, the list of properties that
 * make up its format, so a new mapped property needs a field, a getter and setter pair, a default
 * in init and an entry in jsonItemDefinition.
 */
public class EshGetArtikly extends AncestorEshop{

	private String itemID; // ki
	private String reference; // ref
	private String note; // pop
	private String name; // naz
	/**
	 * order, search, blocking, points, pointStatus and pointValue have no short key and no entry
	 * in jsonItemDefinitions; init resets them, but they are not part of the listed format.
	 */
	private int order;
	private float packageUnit; // bj
	private float weight; // hm
	private String search;
	private boolean blocking;
	private float tax; // dph
	private String group; // sk
	private String type; // dr
	private int supplierID; // dod
	private String mj; // mj
	private boolean discountAllow; // sl
	private boolean discountQuantAllow; // msl
	private boolean points;
	private int pointStatus;
	private float pointValue;
	private String ean; // ean
	private String mj01; // mj1
	private String mj02; // mj2
	private int mjDefault; // mjv
	private int carton; // kar
	private int cartonSub; // sub
	private int cartonLayer; // vrs
	private int palette; // pal
	private int priceFlag; // pac
	private boolean taxObligation; // pdp
	private String typeAlt; // dra
	private boolean action; // akc
	private String oid; // oid
	private String obName; // obn
	private float obBj; // obb
	private String obMj; // obm
	private int newsFlag; // nov
	private String placePosition; // poz
	private boolean deleted; // del
	private int checkExpirationSarze; // kse
	
	// property getters and setters
	public String getItemID()
	{
		return itemID;
	}
	/**
	 * This is the only setter in the class that changes its input: the value goes through
	 * removeEnter on the SystemFunctions instance before it is stored, so getItemID may differ
	 * from what was passed.
	 */
	public void setItemID(String value)
	{
		itemID = SystemFunctions.getInstance().removeEnter(value);
	}
	public String getReference()
	{
		return reference;
	}
	public void setReference(String value)
	{
		reference = value;
	}
	public String getNote()
	{
		return note;
	}
	public void setNote(String value)
	{
		note = value;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String value)
	{
		name = value;
	}
	/**
	 * Computed on every call from name through removeDiacritics, so it always follows the current
	 * name.
	 */
	public String getNameDiacr()
	{
		return SystemFunctions.removeDiacritics(name);
	}
	/**
	 * Because the argument is discarded, assigning nameDiacr never changes name, and getNameDiacr
	 * keeps deriving from name.
	 */
	public void setNameDiacr(String value)
	{
		// do nothing
	}
	public int getOrder()
	{
		return order;
	}
	public void setOrder(int value)
	{
		order = value;
	}
	public float getPackageUnit()
	{
		return packageUnit;
	}
	public void setPackageUnit(float value)
	{
		packageUnit = value;
	}
	public float getWeight()
	{
		return weight;
	}
	public void setWeight(float value)
	{
		weight = value;
	}
	public String getSearch()
	{
		return search;
	}
	public void setSearch(String value)
	{
		search = value;
	}
	public boolean getBlocking()
	{
		return blocking;
	}
	public void setBlocking(boolean value)
	{
		blocking = value;
	}
	/**
	 * Overload for flags given as integers; the conversion rule belongs to
	 * SystemFunctions.intToBool, and discountAllow, discountQuantAllow, points, taxObligation,
	 * action and deleted follow the same pattern.
	 */
	public void setBlocking(int value)
	{
		blocking = SystemFunctions.intToBool(value);
	}
	public float getTax()
	{
		return tax;
	}
	public void setTax(float value)
	{
		tax = value;
	}
	public String getGroup()
	{
		return group;
	}
	public void setGroup(String value)
	{
		group = value;
	}
	/**
	 * Derived from group on every call, like getNameDiacr.
	 */
	public String getGroupDiacr()
	{
		return SystemFunctions.removeDiacritics(group);
	}
	/**
	 * Discards its argument, so group is never changed through groupDiacr.
	 */
	public void setGroupDiacr(String value)
	{
		// do nothing
	}
	public String getType()
	{
		return type;
	}
	public void setType(String value)
	{
		type = value;
	}
	/**
	 * Derived from type on every call, like getNameDiacr.
	 */
	public String getTypeDiacr()
	{
		return SystemFunctions.removeDiacritics(type);
	}
	/**
	 * Discards its argument, so type is never changed through typeDiacr.
	 */
	public void setTypeDiacr(String value)
	{
		// do nothing
	}
	public int getSupplierID()
	{
		return supplierID;
	}
	public void setSupplierID(int value)
	{
		supplierID = value;
	}
	public String getMj()
	{
		return mj;
	}
	public void setMj(String value)
	{
		mj = value;
	}
	public boolean getDiscountAllow()
	{
		return discountAllow;
	}
	public void setDiscountAllow(boolean value)
	{
		discountAllow = value;
	}
	public void setDiscountAllow(int value)
	{
		discountAllow = SystemFunctions.intToBool(value);
	}
	public boolean getDiscountQuantAllow()
	{
		return discountQuantAllow;
	}
	public void setDiscountQuantAllow(boolean value)
	{
		discountQuantAllow = value;
	}
	public void setDiscountQuantAllow(int value)
	{
		discountQuantAllow = SystemFunctions.intToBool(value);
	}
	public boolean getPoints()
	{
		return points;
	}
	public void setPoints(boolean value)
	{
		points = value;
	}
	public void setPoints(int value)
	{
		points = SystemFunctions.intToBool(value);
	}
	public int getPointStatus()
	{
		return pointStatus;
	}
	public void setPointStatus(int value)
	{
		pointStatus = value;
	}
	public float getPointValue()
	{
		return pointValue;
	}
	public void setPointValue(float value)
	{
		pointValue = value;
	}
	public String getEan()
	{
		return ean;
	}
	public void setEan(String value)
	{
		ean = value;
	}
	public String getMj01()
	{
		return mj01;
	}
	public void setMj01(String value)
	{
		mj01 = value;
	}
	public String getMj02()
	{
		return mj02;
	}
	public void setMj02(String value)
	{
		mj02 = value;
	}
	public int getMjDefault()
	{
		return mjDefault;
	}
	public void setMjDefault(int value)
	{
		mjDefault = value;
	}
	public int getCarton()
	{
		return carton;
	}
	public void setCarton(int value)
	{
		carton = value;
	}
	public int getCartonSub()
	{
		return cartonSub;
	}
	public void setCartonSub(int value)
	{
		cartonSub = value;
	}
	public int getCartonLayer()
	{
		return cartonLayer;
	}
	public void setCartonLayer(int value)
	{
		cartonLayer = value;
	}
	public int getPalette()
	{
		return palette;
	}
	public void setPalette(int value)
	{
		palette = value;
	}
	public int getPriceFlag()
	{
		return priceFlag;
	}
	public void setPriceFlag(int value)
	{
		priceFlag = value;
	}
	public boolean getTaxObligation()
	{
		return taxObligation;
	}
	public void setTaxObligation(boolean value)
	{
		taxObligation = value;
	}
	public void setTaxObligation(int value)
	{
		taxObligation = SystemFunctions.intToBool(value);
	}
	public String getTypeAlt()
	{
		return typeAlt;
	}
	public void setTypeAlt(String value)
	{
		typeAlt = value;
	}
	public boolean getAction()
	{
		return action;
	}
	public void setAction(boolean value)
	{
		action = value;
	}
	public void setAction(int value)
	{
		action = SystemFunctions.intToBool(value);
	}
	public String getOid()
	{
		return oid;
	}
	public void setOid(String value)
	{
		oid = value;
	}
	public String getObName()
	{
		return obName;
	}
	public void setObName(String value)
	{
		obName = value;
	}
	public float getObBj()
	{
		return obBj;
	}
	public void setObBj(float value)
	{
		obBj = value;
	}
	public String getObMj()
	{
		return obMj;
	}
	public void setObMj(String value)
	{
		obMj = value;
	}
	public int getNewsFlag()
	{
		return newsFlag;
	}
	public void setNewsFlag(int value)
	{
		newsFlag = value;
	}
	public String getPlacePosition()
	{
		return placePosition;
	}
	public void setPlacePosition(String value)
	{
		placePosition = value;
	}
	public boolean getDeleted()
	{
		return deleted;
	}
	public void setDeleted(boolean value)
	{
		deleted = value;
	}
	public void setDeleted(int value)
	{
		deleted = SystemFunctions.intToBool(value);
	}
	public int getCheckExpirationSarze()
	{
		return checkExpirationSarze;
	}
	public void setCheckExpirationSarze(int value)
	{
		checkExpirationSarze = value;
	}
	
	// constuctor
	public EshGetArtikly()
	{
		// init runs before jsonItemDefinition; both stay public, so init can be called later to
		// reset every field and jsonItemDefinition to rebuild the array.
		init();
		jsonItemDefinition();
	}
	
	// set initial values for properties
	public void init()
	{
		// The structure class is handed to the inherited setStructureClass; the catalog beans use
		// dotted names such as "catalog.Center" here.
		setStructureClass("Item");
		// Goes through setItemID, so even the empty default passes through removeEnter.
		setItemID("");
		setReference("");
		setNote("");
		setName("");
		setOrder(0);
		setPackageUnit(0);
		setWeight(0);
		setSearch("");
		// Boolean defaults use the boolean overloads; the int overloads are only needed for
		// integer-coded input.
		setBlocking(false);
		setTax(0);
		setGroup("");
		setType("");
		setSupplierID(0);
		setMj("");
		setDiscountAllow(false);
		setDiscountQuantAllow(false);
		setPoints(false);
		setPointStatus(0);
		setPointValue(0);
		setEan("");
		setMj01("");
		setMj02("");
		setMjDefault(0);
		setCarton(0);
		setCartonSub(0);
		setCartonLayer(0);
		setPalette(0);
		setPriceFlag(0);
		setTaxObligation(false);
		setTypeAlt("");
		setAction(false);
		setOid("");
		setObName("");
		setObBj(0);
		setObMj("");
		setNewsFlag(0);
		setPlacePosition("");
		setDeleted(false);
		setCheckExpirationSarze(0);
	}
	
	// describe import format for JSONObject
	public void jsonItemDefinition()
	{
		// The length must equal the highest index plus one: adding a property means raising 36 and
		// using index 36, or the assignment throws ArrayIndexOutOfBoundsException. Each call
		// replaces any array built before.
		jsonItemDefinitions = new JSONItemDefinition[36];

		// Arguments are the property name, an empty string, the value type, the property name
		// again and the short key from the field comments; for example, itemID is bound to key ki
		// as a string.
		jsonItemDefinitions[0] = new JSONItemDefinition("itemID", "", JSONItemDefinition.TYPE_STRING, "itemID", "ki");
		jsonItemDefinitions[1] = new JSONItemDefinition("reference", "", JSONItemDefinition.TYPE_STRING, "reference", "ref");
		jsonItemDefinitions[2] = new JSONItemDefinition("note", "", JSONItemDefinition.TYPE_STRING, "note", "pop");
		jsonItemDefinitions[3] = new JSONItemDefinition("name", "", JSONItemDefinition.TYPE_STRING, "name", "naz");
		// nameDiacr uses the same key naz as name at index 3, and setNameDiacr discards whatever
		// it receives.
		jsonItemDefinitions[4] = new JSONItemDefinition("nameDiacr", "", JSONItemDefinition.TYPE_STRING, "nameDiacr", "naz");
		jsonItemDefinitions[5] = new JSONItemDefinition("packageUnit", "", JSONItemDefinition.TYPE_FLOAT, "packageUnit", "bj");
		jsonItemDefinitions[6] = new JSONItemDefinition("weight", "", JSONItemDefinition.TYPE_FLOAT, "weight", "hm");
		jsonItemDefinitions[7] = new JSONItemDefinition("tax", "", JSONItemDefinition.TYPE_FLOAT, "tax", "dph");
		jsonItemDefinitions[8] = new JSONItemDefinition("group", "", JSONItemDefinition.TYPE_STRING, "group", "sk");
		// groupDiacr shares key sk with group at index 8.
		jsonItemDefinitions[9] = new JSONItemDefinition("groupDiacr", "", JSONItemDefinition.TYPE_STRING, "groupDiacr", "sk");
		jsonItemDefinitions[10] = new JSONItemDefinition("type", "", JSONItemDefinition.TYPE_STRING, "type", "dr");
		// supplierID is declared TYPE_INT, which matches its int setter; the key dod comes from
		// the field comment.
		jsonItemDefinitions[11] = new JSONItemDefinition("supplierID", "", JSONItemDefinition.TYPE_INT, "supplierID", "dod");
		jsonItemDefinitions[12] = new JSONItemDefinition("mj", "", JSONItemDefinition.TYPE_STRING, "mj", "mj");
		// Boolean entries match the boolean setter overloads, not the int ones.
		jsonItemDefinitions[13] = new JSONItemDefinition("discountAllow", "", JSONItemDefinition.TYPE_BOOLEAN, "discountAllow", "sl");
		jsonItemDefinitions[14] = new JSONItemDefinition("discountQuantAllow", "", JSONItemDefinition.TYPE_BOOLEAN, "discountQuantAllow", "msl");
		jsonItemDefinitions[15] = new JSONItemDefinition("ean", "", JSONItemDefinition.TYPE_STRING, "ean", "ean");
		jsonItemDefinitions[16] = new JSONItemDefinition("mj01", "", JSONItemDefinition.TYPE_STRING, "mj01", "mj1");
		jsonItemDefinitions[17] = new JSONItemDefinition("mj02", "", JSONItemDefinition.TYPE_STRING, "mj02", "mj2");
		jsonItemDefinitions[18] = new JSONItemDefinition("mjDefault", "", JSONItemDefinition.TYPE_INT, "mjDefault", "mjv");
		jsonItemDefinitions[19] = new JSONItemDefinition("carton", "", JSONItemDefinition.TYPE_INT, "carton", "kar");
		jsonItemDefinitions[20] = new JSONItemDefinition("cartonSub", "", JSONItemDefinition.TYPE_INT, "cartonSub", "sub");
		jsonItemDefinitions[21] = new JSONItemDefinition("cartonLayer", "", JSONItemDefinition.TYPE_INT, "cartonLayer", "vrs");
		jsonItemDefinitions[22] = new JSONItemDefinition("palette", "", JSONItemDefinition.TYPE_INT, "palette", "pal");
		jsonItemDefinitions[23] = new JSONItemDefinition("priceFlag", "", JSONItemDefinition.TYPE_INT, "priceFlag", "pac");
		jsonItemDefinitions[24] = new JSONItemDefinition("taxObligation", "", JSONItemDefinition.TYPE_BOOLEAN, "taxObligation", "pdp");
		jsonItemDefinitions[25] = new JSONItemDefinition("typeAlt", "", JSONItemDefinition.TYPE_STRING, "typeAlt", "dra");
		jsonItemDefinitions[26] = new JSONItemDefinition("action", "", JSONItemDefinition.TYPE_BOOLEAN, "action", "akc");
		jsonItemDefinitions[27] = new JSONItemDefinition("oid", "", JSONItemDefinition.TYPE_STRING, "oid", "oid");
		jsonItemDefinitions[28] = new JSONItemDefinition("obName", "", JSONItemDefinition.TYPE_STRING, "obName", "obn");
		jsonItemDefinitions[29] = new JSONItemDefinition("obBj", "", JSONItemDefinition.TYPE_FLOAT, "obBj", "obb");
		jsonItemDefinitions[30] = new JSONItemDefinition("obMj", "", JSONItemDefinition.TYPE_STRING, "obMj", "obm");
		jsonItemDefinitions[31] = new JSONItemDefinition("newsFlag", "", JSONItemDefinition.TYPE_INT, "newsFlag", "nov");
		jsonItemDefinitions[32] = new JSONItemDefinition("placePosition", "", JSONItemDefinition.TYPE_STRING, "placePosition", "poz");
		// typeDiacr is out of field order and shares key dr with type at index 10.
		jsonItemDefinitions[33] = new JSONItemDefinition("typeDiacr", "", JSONItemDefinition.TYPE_STRING, "typeDiacr", "dr");
		jsonItemDefinitions[34] = new JSONItemDefinition("deleted", "", JSONItemDefinition.TYPE_BOOLEAN, "deleted", "del");
		// Index 35 is the last slot of the 36-entry array.
		jsonItemDefinitions[35] = new JSONItemDefinition("checkExpirationSarze", "", JSONItemDefinition.TYPE_INT, "checkExpirationSarze", "kse");
	}
	
	
}
