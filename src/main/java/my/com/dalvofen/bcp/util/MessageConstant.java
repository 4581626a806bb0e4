/*
 * Holds the user-facing validation and warning texts for patient ID entry, order and supply dates,
 * prescription drug lines, quantities, durations and printing. These are string constants shared
 * by whatever code raises those messages. As fields of an interface, each one is implicitly
 * public, static and final, so no instance or state is involved. Several entries share the same
 * wording, so the text alone doesn't reveal which check produced it.
 */
package my.com.dalvofen.bcp.util;

public interface MessageConstant {

	/**
	 * The patient-ID messages from here through PATIENT_INVALID_DOB each begin with six spaces
	 * that are part of the string, so code that compares, trims or joins these texts must allow
	 * for them.
	 */
	String PATIENT_INVALID_ID_TYPE = "      Please Select ID type.";

	/**
	 * Names both card kinds in one text, while PATIENT_INVALID_MY_KID below names only the child
	 * card.
	 */
	String PATIENT_INVALID_MY_KAD = "      Invalid MYKAD / MYKID.";

	String PATIENT_INVALID_MY_KID = "      Invalid MYKID.";

	String PATIENT_INVALID_BIRTH_CERTIFICATE = "      Invalid BIRTH CERTIFICATE.";

	String PATIENT_INVALID_DRIVING_LICENSE = "      Invalid DRIVING LICENSE.";

	String PATIENT_INVALID_FATHER_IC = "      Invalid FATHER IC.";

	String PATIENT_INVALID_MILITARY_CARD_NO = "      Invalid MILITARY CARD NO.";

	String PATIENT_INVALID_MOTHER_IC = "      Invalid MOTHER IC.";

	String PATIENT_INVALID_OLD_IC = "      Invalid OLD IC.";

	String PATIENT_INVALID_OTHERS = "      Invalid OTHERS ID.";

	String PATIENT_INVALID_DOB = "      Please Select The Valid DATE.";

	String ORDER_END_DATE_INVALID = "Invalid Order End Date. ";

	String ORDER_END_DATE_COMPARE = "Order End Date Cannot Be less than Start Date ";
	
	String SUPPLY_END_DATE_COMPARE = "Order End Date Cannot Be less than Start Date ";

	String SUPPLY_START_DATE_COMPARE = "SupplyStartDate Cannot Be less than OrderStartDate or greater than OrderEndDate";

	String PRESCRIPTION_DISPENSE_LOCATION_INVALID = "Please Select Dispense Location. ";

	String PRESCRIPTION_CLINIC_TCA_DATE_INVALID = "Invalid Clinic TCA Date. ";

	String PRESCRIPTION_ORIGINAL_PRESCRIBER_INVALID = "Please Enter Original Prescriber Name. ";

	String PRESCRIPTION_ORIGINAL_PRESCRIPTION_NO_INVALID = "Please Enter Original Prescription No. ";
	
	String PRESCRIPTION_INVALID_DISPENSED = "Not yet Dispensed. ";

	String PRESCRIPTION_INVALID_WARD_OWNMED = "Please Select either ward stock or OwnMed";

	String PRESCRIPTION_INVALID_ORDER_DRUG = "Enter atleast One Drug for the New Order";

	String PRESCRIPTION_INVALID_DRUG_NAME = "Please Enter Drug Name. ";

	String PRESCRIPTION_INVALID_DOSAGE = "Please Select The Dosage. ";

	String PRESCRIPTION_INVALID_DOSAGE_NO = "Please Enter The Dosage. ";

	String PRESCRIPTION_INVALID_FREQUENCY = "Please Select The Frequency. ";

	String PRESCRIPTION_INVALID_DURATION_NO = "Please Enter The Duration. ";

	String PRESCRIPTION_INVALID_DURATION = "Please Select The Duration. ";

	String PRESCRIPTION_INVALID_ORDER_START_DATE = "Please Select Order Start Date. ";

	String PRESCRIPTION_INVALID_ORDER_END_DATE = "Please Select Order End Date. ";

	String PRESCRIPTION_INVALID_ROUTE = "Please Select The Route. ";

	String PRESCRIPTION_INVALID_INDICATION = "Please Select The Indication. ";

	String PRESCRIPTION_INVALID_DISPENSE_UOM = "Please Select The Dispense UOM. ";

	String PRESCRIPTION_INVALID_SUPPLY_START_DATE = "Please Select Supply Start Date. ";

	String PRESCRIPTION_INVALID_SUPPLY_END_DATE = "Please Select Supply End Date. ";

	String PRESCRIPTION_INVALID_SUPPLY_DURATION = "Please Enter Valid Supply Duration. ";

	String PRESCRIPTION_INVALID_SUPPLY_REMARK = "Please Enter Supply Remarks";

	String PRESCRIPTION_INVALID_ORDER_QTY = "Please Enter the Order Qty. ";

	String PRESCRIPTION_INVALID_BALANCE_QTY = "Invalid Balance Qty. ";
	
	/**
	 * Holds exactly the same text as PRESCRIPTION_INVALID_BALANCE_QTY, so a user sees one message
	 * for both the balance check and the negative dispensed check.
	 */
	String PRESCRIPTION_INVALID_NEGATIVE_DISPENSED_QTY = "Invalid Balance Qty. ";

	String PRESCRIPTION_INVALID_DISPENSE_QTY = "Please Enter the Dispense Qty. ";
	
	String PRESCRIPTION_INVALID_DISPENSED_QTY = "Dispensed Qty Can not be greater that Order Qty. ";

	String PRESCRIPTION_INVALID_DRUG_DELETE = "Atleast one drug must be present in the order. ";
	
	String EXPIRY_DAYS_FILEDS_VALUE = "Please Enter Expiry Field value";
	
	/**
	 * This and the months variant below start and end with a space, so they can be joined between
	 * other words without adding spacing.
	 */
	String DURATION_VALUE_EXCEEDED_MAXIMUM_DURATION_DAYS =" duration exceeded maximum duration ";
	
	String DURATION_VALUE_EXCEEDED_MAXIMUM_DURATION_MONTHS =" duration exceeded maximum Months ";
	
	String INVALID_DRUG=" Invalid Drug ";
	
	/**
	 * Matches ALLOW_DUPLICATE_DRUG word for word except for the capital S in Selected, so either
	 * gives the user the same message.
	 */
	String DRUG_ALREADY_EXIST = "The selected Drug already in the List. Please select different Drug";
	
	String ALLOW_DUPLICATE_DRUG="The Selected Drug already in the List. Please select different Drug";
	
	String ORDERSTARTDATE_NOT_NULL="Previous Order Start Date Should Not Be Empty";
	
	String NO_RECORDS_TO_PRINT="Please Select Atleast One Patient";
	
	String NO_RECORDS_TO_PRINT_STOCK_SUMMARY="No records to print";
	
	/**
	 * Unlike the entries around it, this is a two-letter status code rather than display text, so
	 * it suits comparison with stored status values rather than showing to a user.
	 */
	String CANCELLED = "CA";
	
	String CANNOT_CHANGE_DISPENSE_LOCATION = "Unable to change dispense location, Please save/cancel prescription first";
	
	String PLEASE_SELECT_DISPENSE_LOCATION = "Please Select Dispense Location";
	
	String ADMIN_TIME_ALLOW_ONLY_ASCENDING="Admin Time Allow Only Ascending Order";
	
	String NO_RECORDS_TO_PRINT_DRUG="Please Select Atleast One Drug";
	
	String NO_RECORDS_TO_PASTE="Please Copy One Drug";
	
	String INPATIENT_CANNOT_MORETHAN_SEVEN_DAYS="Inpatient Can't Be More Than 7 Days";
	
	String OUTPATIENT_CANNOT_MORETHAN_SEVEN_DAYS="Can't Be More Than 365 Days";
	
	String INVALID_PRESCRIPER="Choose Prescriber Name From List";
	
	String DISCHARGETYPE_DECEASED = "This patient is a DECEASED patient. You not allow to enter further.";
	
	String SUPPLY_DURATION_GREATER = "Supply Duration cannot more than Order Duration / TCA date.";
	
	String HEADER_SUPPLY_DURATION_GREATER = "Please enter valid supply duration!";
	
	String INVALID_DRUG_LIST = "Choose Drug Name From List";
	
	String EMPTY_DOSE_SPLIT = "Dosage must be greater than zero";

}
