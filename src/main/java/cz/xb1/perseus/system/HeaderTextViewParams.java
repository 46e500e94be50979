package cz.xb1.perseus.system;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Parametry TextView v hlavicce
 */

public class HeaderTextViewParams{

    /**
     * Each instance mirrors one row of DBD.tbHeaderTVParams; ID 0 marks an object not yet stored,
     * which saveToDb turns into an insert.
     */
    private int ID; // databazove ID
    private int templateID; // ID sablony k napojeni
    private String resourceIdName; // nazev promenne
    private String textColor; // barva textu
    private int textSize; // velikost pisma
    private boolean bold; // tucne
    private int alignment; // zarovnani
    /**
     * The grid fields are unscaled units; calcLayoutParams multiplies them by the fill factors to
     * get pixels.
     */
    private int gridTopCorner; // grid zacatek shora
    private int gridLeftCorner; // grid zacatek zleva
    private int gridWidth; // sirka
    private int gridHeight; // vyska
    private boolean visible; // viditelnost
    private boolean orderable; // je mozne presouvat
    private RelativeLayout.LayoutParams layoutParams; // layout parametry

    // SETTERY A GETTERY
    public int getID() {
        return ID;
    }
    public void setID(int ID) {
        this.ID = ID;
    }
    public int getTemplateID() {
        return templateID;
    }
    public void setTemplateID(int templateID) {
        this.templateID = templateID;
    }
    public String getTextColor() {
        return textColor;
    }
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
    public int getTextSize() {
        return textSize;
    }
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
    public boolean getBold() {
        return bold;
    }
    public void setBold(boolean bold) {
        this.bold = bold;
    }
    public int getAlignment() {
        return alignment;
    }
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }
    public int getGridTopCorner() {
        return gridTopCorner;
    }
    public void setGridTopCorner(int gridTopCorner) {
        this.gridTopCorner = gridTopCorner;
    }
    public int getGridLeftCorner() {
        return gridLeftCorner;
    }
    public void setGridLeftCorner(int gridLeftCorner) {
        this.gridLeftCorner = gridLeftCorner;
    }
    public int getGridWidth() {
        return gridWidth;
    }
    public void setGridWidth(int gridWidth) {
        this.gridWidth = gridWidth;
    }
    public int getGridHeight() {
        return gridHeight;
    }
    public void setGridHeight(int gridHeight) {
        this.gridHeight = gridHeight;
    }
    public boolean getVisible() {
        return visible;
    }
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    public String getResourceIdName() {
        return resourceIdName;
    }
    public void setResourceIdName(String resourceIdName) {
        this.resourceIdName = resourceIdName;
    }
    public boolean getOrderable() {
        return orderable;
    }
    public void setOrderable(boolean orderable) {
        this.orderable = orderable;
    }
    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }
    public void setLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    /**
     * KONSTRUKTORY
     */
    public HeaderTextViewParams(){
        init();
    }
    public HeaderTextViewParams(int ID){
        // If no row matches, the object is left with the defaults from init() and ID 0.
        this.loadPerID(ID);
    }
    public HeaderTextViewParams(String resourceIdName, int templateID){
        this.loadPerResourceIdName(resourceIdName, templateID);
    }
    public HeaderTextViewParams(String resourceIdName, int templateID, String textColor, int textSize, boolean bold, int alignment, int gridTopCorner, int gridLeftCorner, int gridWidth, int gridHeight, boolean visible, boolean orderable){
        init(resourceIdName, templateID, textColor, textSize, bold, alignment, gridTopCorner, gridLeftCorner, gridWidth, gridHeight, visible, orderable);
    }
    /**
     * Pass boolInt true for values read from the table, where booleans are stored as integers.
     */
    public HeaderTextViewParams(ContentValues cv, boolean boolInt){
        init(cv, boolInt);
    }

    /**
     * Inicializace vsech hodnot
     */
    public void init(){
        setID(0);
        // Alignment 1 has no case in setAllToHolder, so it lands in the default branch, top-left.
        // Text colour stays empty, which setAllToHolder cannot parse until a colour is set.
        init("", 0, "", 0, false, 1, 0, 0, 0, 0, false, false);
    }
    /**
     * Inicializace hodnot zadanymi parametry
     */
    public void init(String resourceIdName, int templateID, String textColor, int textSize, boolean bold, int alignment, int gridTopCorner, int gridLeftCorner, int gridWidth, int gridHeight, boolean visible, boolean orderable){
        setResourceIdName(resourceIdName);
        setTemplateID(templateID);
        setTextColor(textColor);
        setTextSize(textSize);
        setBold(bold);
        setAlignment(alignment);
        setGridTopCorner(gridTopCorner);
        setGridLeftCorner(gridLeftCorner);
        setGridWidth(gridWidth);
        setGridHeight(gridHeight);
        setVisible(visible);
        setOrderable(orderable);
    }
    /**
     * Inicializace hodnot pres ContentValues
     * @param cv - zdrojove hodnoty
     * @param boolInt - true znamena, ze ze DB se bude cist int -> bool
     */
    public void init(ContentValues cv, boolean boolInt){
        // Resets everything, including ID to 0; the caller must set ID afterwards if the values
        // came from a stored row.
        init();

        setResourceIdName(cv.getAsString("resourceIDName"));
        // Every key must be present and convertible: getAsInteger returns null otherwise, and
        // unboxing it into the int setter throws NullPointerException.
        setTemplateID(cv.getAsInteger("templateID"));
        setTextColor(cv.getAsString("textColor"));
        setTextSize(cv.getAsInteger("textSize"));
        if(boolInt)
            setBold(SystemFunctions.intToBool(cv.getAsInteger("bold")));
        else
            setBold(cv.getAsBoolean("bold"));
        setAlignment(cv.getAsInteger("alignment"));
        setGridTopCorner(cv.getAsInteger("gridTopCorner"));
        setGridLeftCorner(cv.getAsInteger("gridLeftCorner"));
        setGridWidth(cv.getAsInteger("gridWidth"));
        setGridHeight(cv.getAsInteger("gridHeight"));
        if(boolInt)
            setVisible(SystemFunctions.intToBool(cv.getAsInteger("visible")));
        else
            setVisible(cv.getAsBoolean("visible"));
        if(boolInt)
            setOrderable(SystemFunctions.intToBool(cv.getAsInteger("orderable")));
        else
            setOrderable(cv.getAsBoolean("orderable"));
    }

    /**
     * Vytvoreni ContentValues pro DB
     */
    private ContentValues createContentValuesForDb(){
        ContentValues cv = new ContentValues();

        cv.put("resourceIDName", getResourceIdName());
        cv.put("templateID", getTemplateID());
        cv.put("textColor", getTextColor());
        cv.put("textSize", getTextSize());
        // Booleans are written as integers, so reading the row back needs init(cv, true).
        cv.put("bold", SystemFunctions.boolToInt(getBold()));
        cv.put("alignment", getAlignment());
        cv.put("gridTopCorner", getGridTopCorner());
        cv.put("gridLeftCorner", getGridLeftCorner());
        cv.put("gridWidth", getGridWidth());
        cv.put("gridHeight", getGridHeight());
        cv.put("visible", SystemFunctions.boolToInt(getVisible()));
        cv.put("orderable", SystemFunctions.boolToInt(getOrderable()));

        return cv;
    }

    /**
     * Ulozi pristupovou metodu. Jestli se udela vlozeni nebo update,
     * resi funkce sama v zavislosti na objektovem ID
     * @return Vraci BOOL na udalost
     */
    public boolean saveToDb(){
        // After a successful insert the ID is no longer 0, so a second call on the same object
        // updates instead of inserting again.
        if(getID() == 0)
            return insertToDb();
        else
            return updateInDb();
    }

    /**
     * Metoda update do databaze. ID sablony musi byt plneno.
     * @return Vraci BOOL na udalost
     */
    public boolean updateInDb(){
        ContentValues cv = createContentValuesForDb();
        DatabaseHelper db = DatabaseHelper.getInstance();

        // Only ID selects the row, so templateID and resourceIdName are overwritten with the
        // object's current values.
        return db.updateRow(DBD.tbHeaderTVParams, cv, "ID = ?", new String[]{String.valueOf(this.getID())});
    }

    /**
     * Metoda insert do databaze.
     * Metoda automaticky zmeni i plneni ID v objektu, aby se radsi delal find a update v ramci jednoho objektu po zavolani
     * teto funkce.
     * @return Vraci BOOL na udalost
     */
    public boolean insertToDb(){
        ContentValues cv = createContentValuesForDb();
        DatabaseHelper db = DatabaseHelper.getInstance();

        long newRow = db.insertIntoDb(DBD.tbHeaderTVParams, cv);

        // A result of -1 is treated as failure; the ID then stays unchanged, so with ID 0 the next
        // saveToDb tries an insert again.
        if(newRow != -1){
            this.setID((int)newRow);
            return true; // slo vlozit
        }
        else
            return false; // nepodarilo se vlozit
    }

    /**
     * Metoda vraci bool na predpokladane nalezeni zaznamu.
     * Zaroven ve chvili nalezeni zaznamu jim naplni sebe sama.
     * @param id - ID zaznamu, ktery hledame
     * @return Vraci BOOL na udalost (true - slo vyhledat, false znamena, ze nebyl nalezen zadny zaznam)
     */
    public boolean loadPerID(int id){
        return load(id, "", 0);
    }
    /**
     * Metoda vraci bool na predpokladane nalezeni zaznamu.
     * Zaroven ve chvili nalezeni zaznamu jim naplni sebe sama.
     * @param resourceIdName - nazev promenne, ktery hledame
     * @param templateID - ID sablony hledane promenne
     * @return Vraci BOOL na udalost (true - slo vyhledat, false znamena, ze nebyl nalezen zadny zaznam)
     */
    public boolean loadPerResourceIdName(String resourceIdName, int templateID){
        return load(0, resourceIdName, templateID);
    }
    /**
     * Metoda vraci bool na predpokladane nalezeni zaznamu.
     * Vyhledava bud dle ID, nebo dle nazvu polozky v kombinaci s ID sablony
     * Zaroven ve chvili nalezeni zaznamu jim naplni sebe sama.
     * @param ID - ID zaznamu, ktery hledame. Pri 0 se bude hledat pres nazev promenne a ID sablony.
     * @param resourceIdName - nazev promenne, ktery hledame
     * @param templateID - ID sablony, do ktere hledana promenna spada
     * @return BOOL na udalost
     */
    private boolean load(int ID, String resourceIdName, int templateID){
        ContentValues cv;
        String fieldName = "";
        String extraWhere = "";

        // A non-zero ID wins and the name and template are ignored, e.g. ID 5 gives the condition
        // "ID = 5".
        if(ID != 0){ // zadan konkretni PK klic, nebudeme uz pouzivat dalsi kompozitni klic
            resourceIdName = String.valueOf(ID);
            fieldName = "ID";
        }
        else{ // nebyl zadan ID, musime pouzit kompozitni klic
            // The name is quoted and escaped as an SQL literal, with null counting as empty; name
            // ab with template 3 gives "resourceIDName = 'ab' AND templateID = 3".
            resourceIdName = DatabaseUtils.sqlEscapeString(resourceIdName == null ? "" : resourceIdName);
            fieldName = "resourceIDName";
            extraWhere = " AND templateID = " + templateID;
        }

        cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbHeaderTVParams
                , new String[0]
                , fieldName + " = " + resourceIdName + extraWhere);

        if(cv.size() > 0){ // existuje zaznam
            // init(cv, true) resets ID to 0, so the ID is copied from the row only after it.
            init(cv, true); // true = cteme int -> bool

            // uloz ID
            this.setID(cv.getAsInteger("ID"));

            return true; // vznikl objekt
        }
        else{ // neexistuje zaznam
            // A miss resets the object to defaults with ID 0, so a later saveToDb inserts a new
            // row rather than updating the previous one.
            init();

            return false; // vznikl prazdny objekt
        }
    }

    /**
     * Smaze sebe sama z databaze
     * @return - Vraci BOOL na proces smazani
     */
    public boolean deleteFromDb(){
        String where = "ID = " + getID();
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbHeaderTVParams, where);
    }

    /**
     * Smaze z databaze konkretni radek podle zadaneho ID
     * @return - Vraci BOOL na proces smazani
     */
    public boolean deleteFromDb(int id){
        String where = "ID = " + id;
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbHeaderTVParams, where);
    }

    /**
     * Smaze z databaze radky podle zadaneho nazvu promenne
     * @return - Vraci BOOL na proces smazani
     */
    public boolean deleteFromDb(String resourceIdName){
        // No templateID condition: rows with this name are removed from every template.
        String where = "resourceIDName = " + DatabaseUtils.sqlEscapeString(resourceIdName == null ? "" : resourceIdName);
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbHeaderTVParams, where);
    }

    /**
     * Vypocet layoutParams dle zadaneho rozliseni zarizeni
     * @param fillWidth - nova sirka displeje
     * @param fillHeight - nova vyska displeje
     */
    public void calcLayoutParams(float fillWidth, float fillHeight){
        // Sizes and margins are grid units times the fill factors, truncated: gridWidth 10 with
        // fillWidth 32.5 gives 325 px, and gridLeftCorner 3 gives a 97 px margin. Existing params
        // are reused, so rules added by earlier calls stay on them. This must run before
        // setAllToHolder and clone, which read layoutParams.
        if(layoutParams == null)
            layoutParams = new RelativeLayout.LayoutParams((int)(getGridWidth() * fillWidth), (int)(getGridHeight() * fillHeight));
        else{
            layoutParams.width = (int)(getGridWidth() * fillWidth);
            layoutParams.height = (int)(getGridHeight() * fillHeight);
        }

        layoutParams.topMargin = (int)(getGridTopCorner() * fillHeight);
        layoutParams.leftMargin = (int)(getGridLeftCorner() * fillWidth);

        // viditelnost
        if(getVisible())
            layoutParams.addRule(RelativeLayout.LEFT_OF);
        else{
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);
            // A hidden item keeps its place in the layout but gets zero width and height.
            layoutParams.width = 0;
            layoutParams.height =0;
        }
    }

    /**
     * Do zadaneho TextView nahraje vzhledove parametry dle svoji inicializace
     */
    public TextView setAllToHolder(TextView textView){
        // gridove atributy
        textView.setLayoutParams(layoutParams);

        // standardni atributy
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SystemFunctions.addUserFontSize(getTextSize())); // Text size
        // textColor must be hex digits without '#', e.g. FF0000 becomes #FF0000; an empty or
        // malformed value makes parseColor throw IllegalArgumentException.
        textView.setTextColor(Color.parseColor("#" + getTextColor())); // Text color
        textView.setTypeface(null, (getBold() ? Typeface.BOLD : Typeface.NORMAL)); // Tucne

        // Codes 1 to 9 read a 3×3 grid row by row, from top-left to bottom-right; 1 and any
        // unknown code use the default top-left.
        switch (getAlignment()){ // zarovnani
            case 2:
                textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                break;
            case 3:
                textView.setGravity(Gravity.TOP | Gravity.END);
                break;
            case 4:
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                break;
            case 5:
                textView.setGravity(Gravity.CENTER);
                break;
            case 6:
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                break;
            case 7:
                textView.setGravity(Gravity.BOTTOM | Gravity.START);
                break;
            case 8:
                textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                break;
            case 9:
                textView.setGravity(Gravity.BOTTOM | Gravity.END);
                break;
            default: // vychozi hodnota (oprava pri chybe)
                // levy horni roh
                textView.setGravity(Gravity.TOP | Gravity.START);
        }

        return textView;
    }
    /**
     * Do zadaneho TextView nahraje vzhledove parametry dle svoji inicializace a nastavi nadpis
     */
    public TextView setAllToHeader(TextView textView, int menuTitle, String dbVar){
        // standardni nastaveni z inicializace
        textView = setAllToHolder(textView);

        // vzhledove povinnosti specificke pro nadpis
        textView.setTextColor(Color.WHITE); // Text color
        // Colour and weight from the record are overridden here; size, alignment and layout still
        // come from it.
        textView.setTypeface(null, Typeface.BOLD); // Tucne

        // menuTitle is a string resource ID, since setText(int) looks it up; an unknown ID throws
        // Resources.NotFoundException.
        setShowName(menuTitle); // do tridy pripoj nazev promenne
        setDbName(dbVar); // do tridy pripoj nazev ve vazbe na zaznam v DB

        // naplneni textu
        textView.setText(menuTitle); // na obrazovku vloz jeji nazev

        return textView;
    }

    /**
     * Vraci klon sebe sama s kopiemi dat
     */
    @Override
    public HeaderTextViewParams clone(){
        // The no-argument constructor leaves ID 0 and ID is not copied, so saving the clone
        // inserts a new row.
        HeaderTextViewParams clon = new HeaderTextViewParams();

        clon.setResourceIdName(this.getResourceIdName());
        clon.setTemplateID(this.getTemplateID());
        clon.setTextColor(this.getTextColor());
        clon.setTextSize(this.getTextSize());
        clon.setBold(this.getBold());
        clon.setAlignment(this.getAlignment());
        clon.setGridTopCorner(this.getGridTopCorner());
        clon.setGridLeftCorner(this.getGridLeftCorner());
        clon.setGridWidth(this.getGridWidth());
        clon.setGridHeight(this.getGridHeight());
        clon.setVisible(getVisible());
        clon.setOrderable(this.getOrderable());

        // The copy constructor gives the clone its own LayoutParams object, so resizing the clone
        // leaves this object's layout untouched; layoutParams must not be null here.
        clon.setLayoutParams(new RelativeLayout.LayoutParams(this.getLayoutParams()));

        clon.setShowName(getShowName());
        clon.setDbName(getDbName());

        return clon;
    }

    // DODATEK PRO VIZUALIZACI V EDITACI
    private int showName;
    private String dbName;

    // SETTERY A GETTERY K PRIDANYM
    public int getShowName() {
        return showName;
    }
    public void setShowName(int showName) {
        this.showName = showName;
    }
    public String getDbName() {
        return dbName;
    }
    public void setDbName(String dbName) {
        this.dbName = dbName;
    }
}
