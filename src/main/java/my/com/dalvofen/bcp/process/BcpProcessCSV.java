/*
 * Bulk-loads a set of CSV exports into PostgreSQL tables over one connection and then links the
 * loaded rows to each other. The ten foreign-key constraints are dropped first; each CSV file's
 * header line is read in Java, a COPY statement is built from the file name and header, and the
 * file is then archived. After every file is handled, UPDATE ... FROM statements copy internal
 * sequence keys from parent to child rows by matching the PHIS_ columns, and finally the
 * constraints are re-added and the connection closed. Every SQL text is sent as the single
 * argument of the routine executeQuery.
 */
package my.com.dalvofen.bcp.process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import my.com.dalvofen.bcp.phis.fileprocess.CommonUtil;
import my.com.dalvofen.bcp.utils.BcpUtils;

public class BcpProcessCSV {

	/**
	 * The completion message prints whenever UnMarshalCSV returns, including after errors it has
	 * logged and swallowed.
	 */
	public static void ExecuteProcessCSV(List<File> listOfCSV) throws IOException {
		UnMarshalCSV(listOfCSV);
		System.out.println("----Init Load Completed -----");
	}

	private static void UnMarshalCSV(List<File> listOfCSV) throws IOException {

		Connection con = null;
		con = BcpUtils.getConnection();
		// Constraints are dropped before the try so the finally block re-adds them even when a
		// file fails; a drop that fails, such as one for a constraint that is already gone, is
		// only logged.
		disableConstraints(con);
		try {

			for (File file : listOfCSV) {

				// Only regular files whose text after the last dot is CSV in any case are loaded;
				// other entries are skipped and not archived.
				if (file.isFile() && "CSV".equalsIgnoreCase(getFileExtension(file))) {
					BufferedReader reader = null;
					try {
						reader = new BufferedReader(new FileReader(file));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					// only the header line is needed
					List<String> lines = new ArrayList<String>();
					String line = null;
					try {
						// Only the first line is read, because COPY reads the file itself and Java
						// needs just the column names.
						if ((line = reader.readLine()) != null) {
							lines.add(line);
						}
					} finally {
						reader.close();
					}

					// An empty file has no header, so nothing is copied; it is still archived and
					// the later files are still loaded.
					if (!lines.isEmpty()) {
						String headers = lines.get(0);
						System.out.println(lines.get(0));
						callingProcedureToAddDataIntoBase(file, headers, con);
					}

					// The file is moved into a SyncArchive folder under the sync path even when
					// its COPY failed, since that failure is logged and swallowed inside
					// callingProcedureToAddDataIntoBase.
					CommonUtil.getFileListToArchive(BcpUtils.getAppProperties().getBcpSyncFilePath(),
							BcpUtils.getAppProperties().getBcpSyncFilePath()
									+ BcpUtils.getAppProperties().getAppFilePathSeparator() + "SyncArchive",
							BcpUtils.getAppProperties().getAppFilePathSeparator(), file);

				}
			}
			
			  // Runs once, after all files, so every parent table is loaded before child rows look
			  // up their keys.
			  updateDBValuesBasedONFk(con);
		} catch (Exception e) {
			// Any exception here ends the loop, so the remaining files are neither loaded nor
			// archived.
			BcpUtils.DoinsertErr(null,e.getMessage(),BcpUtils.getCurrentMethodName());
			e.printStackTrace();
		} finally {
			enableConstraints(con);
			BcpUtils.closeDBResources(null, null, con, null);

		}
	}

	/**
	 * The order is a chain: visits take patient keys, orders take visit keys, normal drugs take
	 * order keys, dose frequency and taper rows take normal-drug keys, and MAR takes order keys.
	 * Each step reads columns the previous step wrote, so reordering would copy unset keys.
	 */
	private static void updateDBValuesBasedONFk(Connection con) {
		List<String> updateStmtList = new ArrayList<>();
		updateStmtList.add("UPDATE PH_PATIENT_VISITS VISIT SET PATIENT_SEQNO=PATIENT.PATIENT_SEQNO FROM PH_PATIENTS PATIENT WHERE "
				+ "  VISIT.PHIS_PATIENT_SEQNO =PATIENT.PHIS_PATIENT_SEQNO ");
		updateStmtList.add("UPDATE PH_MEDICATION_ORDERS MEDORDER SET PATIENT_SEQNO = VISIT.PATIENT_SEQNO, " + 
				"VISIT_SEQNO=VISIT.VISIT_SEQNO FROM PH_PATIENT_VISITS VISIT WHERE MEDORDER.PHIS_VISIT_SEQNO =VISIT.PHIS_VISIT_SEQNO;");
		updateStmtList.add(" UPDATE PH_ORDER_NORMAL_DRUGS NMORDER SET PATIENT_SEQNO = MEDORDER.PATIENT_SEQNO,VISIT_SEQNO=MEDORDER.VISIT_SEQNO,"
				+ " ORDER_SEQNO=MEDORDER.ORDER_SEQNO FROM PH_MEDICATION_ORDERS MEDORDER "
				+ " WHERE MEDORDER.PHIS_ORDER_SEQNO=NMORDER.PHIS_ORDER_SEQNO;");
		updateStmtList.add(" UPDATE PH_NORMAL_DOSE_FREQUENCY NORMALDOSEFREQ"
				+ " SET ORDER_NORMAL_SEQNO=NMORDER.ORDER_NORMAL_SEQNO FROM PH_ORDER_NORMAL_DRUGS NMORDER "
				+ "WHERE NORMALDOSEFREQ.PHIS_ORDER_NORMAL_SEQNO=NMORDER.PHIS_ORDER_NORMAL_SEQNO;");
		updateStmtList.add(" UPDATE PH_SUBORDER_TAPER_STAT TAPER SET ORDER_NORMAL_SEQNO =NMORDER.ORDER_NORMAL_SEQNO,"
				+ " VISIT_SEQNO=NMORDER.VISIT_SEQNO,PATIENT_SEQNO=NMORDER.PATIENT_SEQNO "
				+ "FROM PH_ORDER_NORMAL_DRUGS NMORDER WHERE NMORDER.PHIS_ORDER_NORMAL_SEQNO=TAPER.PHIS_ORDER_NORMAL_SEQNO");
		updateStmtList.add("UPDATE PH_MAR MAR SET VISIT_SEQNO =MEDORDER.VISIT_SEQNO,PATIENT_SEQNO =MEDORDER.PATIENT_SEQNO,"
				+ "ORDER_SEQNO =MEDORDER.ORDER_SEQNO FROM PH_MEDICATION_ORDERS MEDORDER "
				+ "WHERE MEDORDER.PHIS_ORDER_SEQNO=MAR.PHIS_ORDER_SEQNO ");

		for (String query : updateStmtList) {
			// Each statement runs in its own call, so one failure is logged and the rest still
			// run.
			callingDisableEnableProcess(query, con);
		}

	}

	/**
	 * Dropping these lets COPY insert child rows before their internal key columns are filled by
	 * the later updates.
	 */
	private static void disableConstraints(Connection con) {
		List<String> listofConstraints = new ArrayList<>();
		listofConstraints.add(" ALTER TABLE ph_medication_orders DROP CONSTRAINT ph_medication_orders_patient_seqno_fkey;");
		listofConstraints.add(" ALTER TABLE ph_medication_orders  DROP CONSTRAINT ph_medication_orders_visit_seqno_fkey;");
		listofConstraints.add("ALTER TABLE ph_normal_dose_frequency  DROP CONSTRAINT ph_order_normal_dose_order_fk;");
		listofConstraints.add("ALTER TABLE ph_order_normal_drugs DROP CONSTRAINT ph_order_normal_drug_order_fk;");
		listofConstraints.add("ALTER TABLE ph_order_normal_drugs  DROP CONSTRAINT ph_order_normal_drugs_patient_seqno_fkey;");
		listofConstraints.add("ALTER TABLE ph_order_normal_drugs  DROP CONSTRAINT ph_order_normal_drugs_visit_seqno_fkey;");
		listofConstraints.add("ALTER TABLE ph_patient_visits DROP CONSTRAINT ph_patient_visits_fk;");
		listofConstraints.add("ALTER TABLE ph_suborder_taper_stat  DROP CONSTRAINT ph_suborder_taper_stat_order_normal_seqno_fkey;");
		listofConstraints.add("ALTER TABLE ph_suborder_taper_stat DROP CONSTRAINT ph_suborder_taper_stat_patient_seqno_fkey;");
		listofConstraints.add(" ALTER TABLE ph_suborder_taper_stat  DROP CONSTRAINT ph_suborder_taper_stat_visit_seqno_fkey;");

		for (String query : listofConstraints) {
			callingDisableEnableProcess(query, con);
		}

	}

	/**
	 * Re-adds the same ten constraints. If any row still holds a key with no matching parent, that
	 * ALTER fails, is logged, and the constraint stays absent.
	 */
	private static void enableConstraints(Connection con) {
		List<String> listofConstraints = new ArrayList<>();
		listofConstraints.add("ALTER TABLE ph_medication_orders ADD CONSTRAINT ph_medication_orders_patient_seqno_fkey FOREIGN KEY (patient_seqno) "
				+ " REFERENCES ph_patients (patient_seqno) ON UPDATE NO ACTION ON DELETE NO ACTION;");
		listofConstraints.add("ALTER TABLE ph_medication_orders  ADD CONSTRAINT ph_medication_orders_visit_seqno_fkey FOREIGN KEY (visit_seqno) "
				+ " REFERENCES ph_patient_visits (visit_seqno) ON UPDATE NO ACTION ON DELETE NO ACTION;");
		listofConstraints.add(
				"ALTER TABLE ph_normal_dose_frequency  ADD CONSTRAINT ph_order_normal_dose_order_fk FOREIGN KEY (order_normal_seqno) "
						+ " REFERENCES ph_order_normal_drugs (order_normal_seqno) ON UPDATE NO ACTION ON DELETE NO ACTION;");
		listofConstraints.add("ALTER TABLE ph_order_normal_drugs  ADD CONSTRAINT ph_order_normal_drug_order_fk FOREIGN KEY (order_seqno) "
				+ " REFERENCES ph_medication_orders (order_seqno) ON UPDATE NO ACTION ON DELETE NO ACTION;");
		listofConstraints.add(" ALTER TABLE ph_order_normal_drugs  ADD CONSTRAINT ph_order_normal_drugs_patient_seqno_fkey FOREIGN KEY (patient_seqno) "
				+ " REFERENCES ph_patients (patient_seqno) ON UPDATE NO ACTION ON DELETE NO ACTION;");
		listofConstraints.add("ALTER TABLE ph_order_normal_drugs  ADD CONSTRAINT ph_order_normal_drugs_visit_seqno_fkey "
				+ " FOREIGN KEY (visit_seqno) REFERENCES ph_patient_visits (visit_seqno)  ON UPDATE NO ACTION ON DELETE NO ACTION;");
		listofConstraints.add("ALTER TABLE ph_patient_visits ADD CONSTRAINT ph_patient_visits_fk FOREIGN KEY (patient_seqno) REFERENCES "
				+ " ph_patients (patient_seqno) ON UPDATE NO ACTION ON DELETE NO ACTION;");
		listofConstraints.add(" ALTER TABLE ph_suborder_taper_stat ADD CONSTRAINT ph_suborder_taper_stat_order_normal_seqno_fkey FOREIGN KEY (order_normal_seqno) "
				+ " REFERENCES ph_order_normal_drugs (order_normal_seqno) ON UPDATE NO ACTION ON DELETE NO ACTION;");
		listofConstraints.add(" ALTER TABLE ph_suborder_taper_stat ADD CONSTRAINT ph_suborder_taper_stat_patient_seqno_fkey FOREIGN KEY (patient_seqno) "
				+ " REFERENCES ph_patients (patient_seqno) ON UPDATE NO ACTION ON DELETE NO ACTION;");
		listofConstraints.add(" ALTER TABLE ph_suborder_taper_stat    ADD CONSTRAINT ph_suborder_taper_stat_visit_seqno_fkey FOREIGN KEY (visit_seqno) "
				+ " REFERENCES ph_patient_visits (visit_seqno) ON UPDATE NO ACTION ON DELETE NO ACTION;");

		for (String query : listofConstraints) {
			callingDisableEnableProcess(query, con);
		}

	}

	/**
	 * Wraps one SQL text in the executeQuery call. The error log records the statement text when
	 * prepareCall succeeded and the raw query otherwise, and the statement is always closed in
	 * finally.
	 */
	private static void callingDisableEnableProcess(String query, Connection con) {
		CallableStatement callableStatement = null;
		String StoreProc = "{call executeQuery(?)}";
		try {
			callableStatement = con.prepareCall(StoreProc);
			callableStatement.setString(1, query.toString());
			callableStatement.executeUpdate();
		} catch (Exception e) {
			BcpUtils.DoinsertErr(callableStatement != null ? callableStatement.toString() : query, e.getMessage(),
					BcpUtils.getCurrentMethodName());
			e.printStackTrace();

		} finally {
			try {
				if (callableStatement != null) {
					callableStatement.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			

		}

	}
	
	private static void  callingProcedureToAddDataIntoBase(File file, String headers, Connection con)
	{
		CallableStatement callableStatement = null;
		String StoreProc = "{call executeQuery(?)}";
		String tableName = file.getName();
		// derive the table name from the file name
		String[] words = tableName.split("(?i).csv"); 
		  String w = words[0]; 
		  // Keeps only letters and underscores, so 1_PH_PATIENTS becomes _PH_PATIENTS.
		  w = w.replaceAll("[^A-Za-z_]","");
		  // drop the first remaining character
		  w = w.substring(1);
		 tableName = w;
		
		// Single quotes are doubled to form a SQL string literal. COPY FROM a file is read by the
		// database server, so this absolute path must be valid on the server.
		String filepath = new StringBuilder("'").append(file.getAbsolutePath().replace("'", "''")).append("'").toString();
		
		StringBuilder query = new StringBuilder();
		// Example: header id,"Name" yields copy PH_PATIENTS("id","Name") FROM
		// '/data/1_PH_PATIENTS.csv' CSV HEADER, and HEADER makes the server skip the first line.
		query.append(new StringBuilder("copy ").append(tableName).append("(").append(quoteColumnList(headers)).append(")").
				append(" FROM ").append(filepath).append(" CSV HEADER").toString());
		try {
			callableStatement = con.prepareCall(StoreProc);
			callableStatement.setString(1, query.toString());
			callableStatement.executeUpdate();
		} catch (Exception e) {
			BcpUtils.DoinsertErr(callableStatement != null ? callableStatement.toString() : query.toString(),
					e.getMessage(), BcpUtils.getCurrentMethodName());
			e.printStackTrace();

		} finally {
			try {
				if (callableStatement != null) {
					callableStatement.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			

		}
	}

	private static String quoteColumnList(String headers) {
		StringBuilder columns = new StringBuilder();
		// A limit of -1 keeps trailing empty fields, and each one becomes an empty quoted name.
		for (String column : headers.split(",", -1)) {
			String name = column.trim();
			if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
				name = name.substring(1, name.length() - 1).replace("\"\"", "\"");
			} else {
				// Unquoted names are lower-cased with a fixed locale to match how PostgreSQL folds
				// unquoted identifiers, while quoted names keep their case.
				name = name.toLowerCase(Locale.ROOT);
			}
			if (columns.length() > 0) {
				columns.append(",");
			}
			// Example: PatientNo ,"Visit ""A""" becomes "patientno","Visit ""A""" because inner
			// quotes are unescaped above and doubled again here.
			columns.append('"').append(name.replace("\"", "\"\"")).append('"');
		}
		return columns.toString();
	}

	private static String getFileExtension(File file) {
		String fileName = file.getName();
		// The text after the last dot is returned. A name with no dot, or whose only dot is the
		// first character such as .csv, returns an empty string and is not loaded.
		if (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0)
			return fileName.substring(fileName.lastIndexOf(".") + 1);
		else
			return "";
	}
}
