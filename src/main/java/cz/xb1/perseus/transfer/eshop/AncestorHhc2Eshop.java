/*
 * Base for records that copy their own bean properties to and from key/value form by reflection,
 * driven by the jsonItemDefinitions array a subclass builds. For each definition, thisItemName is
 * capitalised into a getter or setter name and looked up with getDeclaredMethod on the runtime
 * class, so the accessor must be declared in that concrete class itself, not inherited.
 * createJSONObject and createMap read values out under jsonItemName keys. importData writes values
 * in from ContentValues keyed by structureItemName. Each of them catches checked reflection
 * errors, logs them and stops at the failing definition, keeping what was already done.
 * jsonItemDefinitions must be filled before any of them is called.
 */
package cz.xb1.perseus.transfer.eshop;

import android.content.ContentValues;

import cz.xb1.perseus.system.SystemFunctions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AncestorHhc2Eshop {


    /**
     * Sent under the key "REDIRECT" by createMap, and by createJSONObject into the caller's
     * object.
     */
    protected String redirect;
    /**
     * Set by subclasses in init, for example "AltName" or "ArticleGroup".
     */
    protected String structureClass;
    protected JSONItemDefinition[] jsonItemDefinitions;

    public String getRedirect() {
        return redirect;
    }
    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }
    public String getStructureClass() {return structureClass;}
    public void setStructureClass(String structureClass) {this.structureClass = structureClass;}

    // Hooks of the subclasses: init sets the defaults, jsonItemDefinition fills jsonItemDefinitions.
    public void init() {}
    public void jsonItemDefinition() {}

    /**
     * Returns a new object with one entry per definition, keyed by jsonItemName with the getter's
     * value; definition ("name", …, "n") calls getName() and puts it as "n". The argument receives
     * no items: when it is non-null it only gets REDIRECT, and the returned object never carries
     * REDIRECT. If an exception stops the loop, the result holds the items put before it and
     * REDIRECT is not written.
     */
    public JSONObject createJSONObject(JSONObject jsonObject){
        int i;
        JSONObject objekt = new JSONObject();
        try{
            Class<?> c = this.getClass();
            for(i = 0; i<jsonItemDefinitions.length; i++){
                String thisItemName = jsonItemDefinitions[i].getThisItemName();
                // "ktgInterni" becomes "getKtgInterni". getDeclaredMethod sees only methods
                // declared on the concrete class, so an inherited getter raises
                // NoSuchMethodException.
                Method method = c.getDeclaredMethod("get"+thisItemName.substring(0,1).toUpperCase()+thisItemName.substring(1));
                // The boxed getter value goes in as is, so floats and booleans keep their JSON
                // types here, unlike createMap, which turns them into strings.
                objekt.put(jsonItemDefinitions[i].getJsonItemName(),method.invoke(this));
            }
            if(jsonObject!=null){
                jsonObject.put("REDIRECT",this.getRedirect());}
        } catch (NoSuchMethodException nsme){
            SystemFunctions.printCommentSys("ERROR AncestorHhc2Eshop > createJSONObject(): chyba NoSuchMethodException odchycena v Catch: "+SystemFunctions.getInstance().getRecursiveStackTrace(nsme));
        } catch (IllegalAccessException iae){
            SystemFunctions.printCommentSys("ERROR AncestorHhc2Eshop > createJSONObject(): chyba IllegalAccessException odchycena v Catch: "+SystemFunctions.getInstance().getRecursiveStackTrace(iae));
        } catch (InvocationTargetException ite){
            SystemFunctions.printCommentSys("ERROR AncestorHhc2Eshop > createJSONObject(): chyba InvocationTargetException odchycena v Catch: "+SystemFunctions.getInstance().getRecursiveStackTrace(ite));
        } catch (JSONException je) {
            SystemFunctions.printCommentSys("ERROR AncestorHhc2Eshop > createJSONObject(): chyba JSONException odchycena v Catch: "+SystemFunctions.getInstance().getRecursiveStackTrace(je));
        }
        return objekt;
    }
    /**
     * Returns a raw HashMap of jsonItemName to string value, plus REDIRECT. For example, discount
     * 2.5f and divide true in EshGetArticleGroups give "sl"→"2.5" and "od"→"true". Types without a
     * case, TYPE_CLASS and TYPE_DOUBLE, are logged and skipped. REDIRECT is added only when the
     * loop finishes, because an exception jumps past that put.
     */
    public HashMap createMap() {

        HashMap hashMap = new HashMap();
        try{
            Class<?> c = this.getClass();
            for(JSONItemDefinition jid : jsonItemDefinitions){
                int i = jid.getJsonItemType();
                String thisItemName = jid.getThisItemName();
                String jsonItemName = jid.getJsonItemName();
                Method method = c.getDeclaredMethod("get"+thisItemName.substring(0,1).toUpperCase()+thisItemName.substring(1));
                switch(i){
                    case JSONItemDefinition.TYPE_INT:
                        // The cast must match the getter's return type, which invoke boxes. An int
                        // getter yields Integer, so a definition typed TYPE_INT must point at an
                        // int getter.
                        hashMap.put(jsonItemName, String.valueOf(((Integer) method.invoke(this)).intValue()));
                        break;
                    case JSONItemDefinition.TYPE_LONG:
                        hashMap.put(jsonItemName, String.valueOf(((Long) method.invoke(this)).longValue()));
                        break;
                    case JSONItemDefinition.TYPE_FLOAT:
                        hashMap.put(jsonItemName, String.valueOf(((Float) method.invoke(this)).floatValue()));
                        break;
                    case JSONItemDefinition.TYPE_STRING:
                        SystemFunctions.printComment("TYPE_STRING: "+jsonItemName);
                        // String values are stored without conversion, so a null getter result is
                        // stored as null.
                        hashMap.put(jsonItemName,(String) (method.invoke(this)));
                        // The getter is invoked a second time only to log the stored value.
                        SystemFunctions.printComment("VLOZENA HODNOTA: "+method.invoke(this));
                        break;
                    case JSONItemDefinition.TYPE_BOOLEAN:
                        SystemFunctions.printComment("TYPE_BOOLEAN: "+jsonItemName);
                        hashMap.put(jsonItemName,String.valueOf(((Boolean) method.invoke(this)).booleanValue()));
                        SystemFunctions.printComment("VLOZENA HODNOTA: "+method.invoke(this));
                        break;
                    default:
                        SystemFunctions.printComment("AncestorHhc2Eshop > createMap(): neznam method.getReturnType() pro  "+jid.getJsonItemType()+" v tride "+this.getClass().getName() );
                        break;
                }
            }
            hashMap.put("REDIRECT",this.getRedirect());

        } catch (NoSuchMethodException nsme){
            SystemFunctions.printCommentSys("ERROR AncestorHhc2Eshop > createMap(): chyba NoSuchMethodException odchycena v Catch: "+SystemFunctions.getInstance().getRecursiveStackTrace(nsme));
        } catch (IllegalAccessException iae){
            SystemFunctions.printCommentSys("ERROR AncestorHhc2Eshop > createMap(): chyba IllegalAccessException odchycena v Catch: "+SystemFunctions.getInstance().getRecursiveStackTrace(iae));
        } catch (InvocationTargetException ite){
            SystemFunctions.printCommentSys("ERROR AncestorHhc2Eshop > createMap(): chyba InvocationTargetException odchycena v Catch: "+SystemFunctions.getInstance().getRecursiveStackTrace(ite));
        }
        return hashMap;
    }
    /**
     * For each definition whose structureItemName is a key in contentValues, calls the setter
     * named from thisItemName with the value converted by the matching getAs… call. Definitions
     * whose key is absent leave the field as init set it. In EshGetAltName, key "itemItemID" fills
     * ktgInterni through setKtgInterni(String).
     */
    public void importData(ContentValues contentValues){
        int i;
        try{
            Class<?> c = this.getClass();
            for(JSONItemDefinition jid : jsonItemDefinitions){
                String thisItemName = jid.getThisItemName();
                String structureItemName = jid.getStructureItemName();
                SystemFunctions.printComment("structureItemName>"+structureItemName);
                if(contentValues.containsKey(structureItemName)){
                    i = jid.getJsonItemType();
                    switch(i) {
                        case JSONItemDefinition.TYPE_INT:
                            // The setter is looked up with the primitive parameter int.class, so
                            // the subclass must declare set…(int), not set…(Integer). invoke then
                            // unboxes the converted value.
                            c.getDeclaredMethod("set" + thisItemName.substring(0, 1).toUpperCase() + thisItemName.substring(1), int.class).invoke(this, contentValues.getAsInteger(structureItemName));
                            break;
                        case JSONItemDefinition.TYPE_LONG:
                            c.getDeclaredMethod("set" + thisItemName.substring(0, 1).toUpperCase() + thisItemName.substring(1), long.class).invoke(this, contentValues.getAsLong(structureItemName));
                            break;
                        case JSONItemDefinition.TYPE_FLOAT:
                            c.getDeclaredMethod("set" + thisItemName.substring(0, 1).toUpperCase() + thisItemName.substring(1), float.class).invoke(this, contentValues.getAsFloat(structureItemName));
                            break;
                        case JSONItemDefinition.TYPE_STRING:
                            c.getDeclaredMethod("set" + thisItemName.substring(0, 1).toUpperCase() + thisItemName.substring(1), String.class).invoke(this, contentValues.getAsString(structureItemName));
                            break;
                        case JSONItemDefinition.TYPE_BOOLEAN:
                            // Booleans are read as an integer and passed to a setter found by
                            // int.class, so a TYPE_BOOLEAN property needs a set…(int) method in
                            // the subclass.
                            c.getDeclaredMethod("set" + thisItemName.substring(0, 1).toUpperCase() + thisItemName.substring(1), int.class).invoke(this, contentValues.getAsInteger(structureItemName));
                            break;
                        default:
                            SystemFunctions.printComment("AncestorHhc2Eshop > importData(): neznam method.getReturnType() pro CV " + jid.getJsonItemType() + " v tride " + this.getClass().getName());
                            break;
                    }
                }
            }
        } catch (NoSuchMethodException nsme){
            SystemFunctions.printCommentSys("ERROR AncestorHhc2Eshop > importData(): chyba NoSuchMethodException odchycena v Catch: "+SystemFunctions.getInstance().getRecursiveStackTrace(nsme));
        } catch (IllegalAccessException iae){
            SystemFunctions.printCommentSys("ERROR AncestorHhc2Eshop > importData(): chyba IllegalAccessException odchycena v Catch: "+SystemFunctions.getInstance().getRecursiveStackTrace(iae));
        } catch (InvocationTargetException ite){
            SystemFunctions.printCommentSys("ERROR AncestorHhc2Eshop > importData(): chyba InvocationTargetException odchycena v Catch: "+SystemFunctions.getInstance().getRecursiveStackTrace(ite));
        }
    }
}
