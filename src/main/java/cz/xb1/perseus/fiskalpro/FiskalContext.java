/*
 * Keeps process-wide static state for the document being printed and for the card payment. This
 * covers device identifier, document OKP, UID and number, VAT indexes and the current
 * PaymentTransaction. clearDocumentContext resets only the three per-document fields.
 * initPaymentTransaction builds a fresh transaction from an order using kp, so kp must be set
 * first, and coutTotalPriceDecimal supplies its amount.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.OrderDets;
import cz.xb1.perseus.structures.PaymentTransaction;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.math.BigDecimal;
import java.util.HashMap;

public class FiskalContext {

	public static String kp;
	public static String documentOKP; // OKP dokladu
	public static String documentUID; // UID dokladu
	public static int documentNumber; // cislo dokladu
	

	public static HashMap<Integer, Float> vatIndexes; // indexy sazeb DPH


	public static PaymentTransaction paymentTransaction; // data platebni transakce

	/**
	 * Leaves kp, vatIndexes and paymentTransaction untouched; OKP and UID become empty strings,
	 * not null.
	 */
	public static void clearDocumentContext(){
		FiskalContext.documentNumber = 0;
		FiskalContext.documentOKP = "";
		FiskalContext.documentUID = "";
	}

	public static void initPaymentTransaction(Order orderActual, Order orderRef, boolean isReturn){

		paymentTransaction = new PaymentTransaction();
		
		// Type 2 marks a return and 1 everything else.
		if (isReturn) {
			paymentTransaction.setTransactionType(2);
		} else {
			paymentTransaction.setTransactionType(1);
		}
		
		paymentTransaction.setDeviceID(FiskalContext.kp);
		
		// Only account system SK gives EUR; any other value gives CZK.
		switch (SystemConfig.activeOlympHHT.getAccountSystem()) {
		case "SK":
			paymentTransaction.setCurrency("EUR");
			break;
		default:
			paymentTransaction.setCurrency("CZK");
		}

		// For document type P the amounts come from the actual order, otherwise from the
		// referenced order. With no referenced order, the OID, order ID and amount stay unset.
		if (orderActual.getDocNumType().equals("P")) {

			float orderTotalPriceDec = coutTotalPriceDecimal(orderActual);
			paymentTransaction.setOIDDocument(orderActual.getOid());
			paymentTransaction.setOrdID(orderActual.getID());
			paymentTransaction.setAmount(orderTotalPriceDec);

		} else {

			if (orderRef != null) {
				float orderTotalPriceDec = coutTotalPriceDecimal(orderRef);

				paymentTransaction.setOIDDocument(orderRef.getOid());
				paymentTransaction.setOrdID(orderRef.getID());
				paymentTransaction.setAmount(orderTotalPriceDec);
			}
		}
	}

	public static float coutTotalPriceDecimal(Order order){

		//celkova cena objednavky
		BigDecimal orderTotalPriceDec = BigDecimal.valueOf(0);
		OrderDets orderDets = order.getOrderDets();

		//zaokrouhleni po jednotlivych polozkach
		RoundingCriteria rC = new RoundingCriteria(order.getTrnCode());

		for (OrderDet orderDet : orderDets.orderDets){
			SystemFunctions.printComment("FiskalContext > countTotalPriceDecimal(): polozka " + orderDet.getLinePrice() + " a "+ orderDet.getTax());
			// Line VAT is derived from the net line price; e.g. price 10.00 with tax 21 gives
			// 2.10, and 12.10 then goes to the line rounding rule for the order's transaction
			// code.
			float origCalculatedLinePriceVat = orderDet.getLinePrice() * (orderDet.getTax() / 100.0F);
			SystemFunctions.printComment("FiskalContext > countTotalPriceDecimal(): polozka orderDetVat " + origCalculatedLinePriceVat);

			float orderDetLinePrice = rC.lineRound.round(origCalculatedLinePriceVat + orderDet.getLinePrice());
			// Each rounded gross line is cut to two decimals before being added as BigDecimal, so
			// the total sums per-line figures, and only the final result is turned back into
			// float.
			orderTotalPriceDec = orderTotalPriceDec.add(SystemFunctions.cutOffFloatBig(orderDetLinePrice,2));
			SystemFunctions.printComment("FiskalContext > countTotalPriceDecimal(): polozka orderDetLinePrice " + orderDetLinePrice);

		}

		return orderTotalPriceDec.floatValue();
	}
}
