/*
 * Loads visit rows into Visit objects and lets a caller delete or restate every loaded visit.
 * getVisits fills the visits field, and clearVisits and changeStatusAllVisits iterate over that
 * field. getVisits must therefore run first; before that the field is null and both methods throw
 * NullPointerException. Unlike the vendor query, no match yields an empty list.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class Visits {
	public ArrayList<Visit> visits;

	/**
	 * Funkce, ktera vraci array list nalezenych navstev 
	 * a do globalni promenne si je take ulozi
	 */
	public ArrayList<Visit> getVisits(String selection, String[] params, String groupBy, 
										String having, String orderBy, String limit) {
		
		DatabaseHelper dbH = DatabaseHelper.getInstance();
		
		// cursor pro dotaz
		Cursor dbCursor = dbH.getSelectAll(DBD.tbVisits, 
				new String[]{"ID", "orderNum", "cusID", "dateTime",
							 "odometer", "noServiceReasonID", "amountSold", "amountCash",
							 "gpsLatitude", "gpsLongitude", "gpsStatus", "hhtID",
							 "note", "state", "changeStatus"}, selection, params, groupBy, having, orderBy, limit);
		
		// This local list shadows the field, which is assigned only after the cursor has been
		// read.
		ArrayList<Visit> visits  = new ArrayList<Visit>();
		Visit visit;
		if(dbCursor.moveToFirst()){
			do{
				visit = new Visit();
				
				// cele bude nejlepe nahrane pres ID
				visit.setID(dbCursor.getInt(0));
				
				visit.setOrderNum(dbCursor.getInt(1));
				visit.setCusID(dbCursor.getString(2));
				visit.setDateTime(dbCursor.getLong(3));
				visit.setOdometer(dbCursor.getInt(4));
				visit.setNoServiceReasonID(dbCursor.getString(5));
				visit.setAmountSold(dbCursor.getFloat(6));
				visit.setAmountCash(dbCursor.getFloat(7));
				visit.setGpsLatitude(dbCursor.getString(8));
				visit.setGpsLongitude(dbCursor.getString(9));
				visit.setGpsStatus(dbCursor.getInt(10));
				visit.setHhtID(dbCursor.getString(11));
				visit.setNote(dbCursor.getString(12));
				// The state column at index 13 is read into visitState.
				visit.setVisitState(dbCursor.getInt(13));
				visit.setChangeStatus(dbCursor.getInt(14));
				
				visits.add(visit);
				
			} while (dbCursor.moveToNext());
		}

		dbCursor.close();
		this.visits = visits;
		
		return visits;
	}

	
	public void clearVisits() {
		// projedu vsechny promenne v poli
		if (visits.size() > 0) {
			for (Visit visit: visits) {
				SystemFunctions.printComment("Mazu rozpracovanou navstevu s ID: " + visit.getID());
				// Deletes by this visit's row ID. The in-memory list keeps the objects, so calling
				// again repeats the deletes.
				visit.deleteFromDb(); // smazu radek z DB
				// The counter rises for each visit whether or not the delete returned true.
				SystemConfig.totalRowsDbDeleted++;
			}
		}
	}
	
	public void changeStatusAllVisits(int visitState) {
		if (visits.size() > 0) {
			for (Visit visit: visits) {
				visit.setVisitState(visitState);
				// Each loaded visit carries its nonzero row ID, so saveToDb updates that row; its
				// boolean result is ignored.
				visit.saveToDb();
			}
		}
	}
}
