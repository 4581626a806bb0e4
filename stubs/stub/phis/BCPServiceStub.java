/*
 * Stand-in for the PhIS "BCPService" HTTP server: a small server the workstation posts to from
 * Verification & Posting (Verify and Post) and from the batch program's PREPARE_SYNC and
 * PREPARE_POST, so the workstation can be tried and tested without PhIS. It is not part of the
 * product.
 *
 * It answers every path the workstation calls, to GET and POST alike, with plain text (no quotes)
 * or, where the caller parses JSON, with JSON:
 *   HEAD /BCPService/phissync                  200, no body
 *   /BCPService/phissync with a JSON body      a new job id, e.g. 1
 *   /BCPService/phissync/getFacilityState      2
 *   /BCPService/doresponse/checkstatus/{job}   Y for a known job, else E
 *   /BCPService/doresponse/getresponse/{job}   the stock details of the job's stock headers
 *   /BCPService/dopost/islock                  R, and takes the lock; L while it is held
 *   /BCPService/dopost/releaselock             OK, and frees the lock
 *   /BCPService/dopost/bythreadjob/{job}       OK, and marks the job posted; E for an unknown job
 *   /BCPService/dopost/checkpoststatus/{job}   P for a posted job, else E
 *   /BCPService/dopost/checkackstatus/{job}    Y for a posted job, else E
 *   /BCPService/dopost/getpostack/{job}        the acknowledgement of a posted job
 *   /BCPService/dopost/byjobid/{job}           marks the job posted and answers its acknowledgement
 *
 * Stock: a properties file maps a drug to the quantity available in PhIS, keyed by drug_seqno or
 * by drug name (spaces escaped as "\ "); a drug not in it has 0. The file is read when a sync is
 * posted, so it can be edited between two verifications. Each posted stock header gets one detail
 * line with that quantity and the header's own UOM, which the workstation compares with the
 * header's dispensed quantity.
 *
 * Acknowledgement: every row of the posted tree (patients, visits, discharges, orders, order
 * drugs, dose frequencies, taper stats, dispensing, dispense lines, alternative drugs) is mapped to
 * a PhIS key: the PhIS key it was posted with if it had one, else the one this stand-in gave it
 * before, else a new one. Jobs, locks and keys last as long as the stand-in runs.
 */
package stub.phis;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class BCPServiceStub {

	private static final String BASE = "/BCPService/";

	/**
	 * The acknowledged tables with their key columns, in the order the acknowledgement lists them.
	 */
	private static final Map<String, String> KEY_COLUMNS = new LinkedHashMap<>();
	static {
		KEY_COLUMNS.put("PH_PATIENTS", "PATIENT_SEQNO");
		KEY_COLUMNS.put("PH_PATIENT_VISITS", "VISIT_SEQNO");
		KEY_COLUMNS.put("PH_PATIENT_DISCHARGE", "DISCHARGE_SEQNO");
		KEY_COLUMNS.put("PH_MEDICATION_ORDERS", "ORDER_SEQNO");
		KEY_COLUMNS.put("PH_ORDER_NORMAL_DRUGS", "ORDER_NORMAL_SEQNO");
		KEY_COLUMNS.put("PH_NORMAL_DOSE_FREQUENCY", "DOSE_SEQNO");
		KEY_COLUMNS.put("PH_SUBORDER_TAPER_STAT", "SUBORDER_TS_SEQNO");
		KEY_COLUMNS.put("PH_DISPENSING", "DISP_SEQNO");
		KEY_COLUMNS.put("PH_DISPENSE_NORMAL", "DISP_NORMAL_SEQNO");
		KEY_COLUMNS.put("PH_DISP_NORMAL_ALT_DRUG", "NORMAL_ALTDRUG_SEQNO");
	}

	private final ObjectMapper mapper = new ObjectMapper();
	private final HttpServer server;
	private final Path stockFile;
	private final AtomicLong nextJobID = new AtomicLong(1);
	private final AtomicLong nextPhisKey = new AtomicLong(1000001);
	private final Map<Long, Job> jobs = new ConcurrentHashMap<>();
	/**
	 * Per table, each workstation key acknowledged so far and its PhIS key, so a row posted again
	 * keeps its PhIS key.
	 */
	private final Map<String, Map<Long, Long>> phisKeys = new ConcurrentHashMap<>();
	private volatile boolean locked;

	/**
	 * One posted sync: what was posted, the stock answer computed from it, and whether it was
	 * posted.
	 */
	private static class Job {
		JsonNode sync;
		ObjectNode stockResponse;
		boolean posted;
	}

	private BCPServiceStub(int port, Path stockFile) throws IOException {
		this.stockFile = stockFile;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	/**
	 * Starts the stand-in on 127.0.0.1:port (0 picks a free port, see getPort).
	 */
	public static BCPServiceStub start(int port, Path stockFile) throws IOException {
		BCPServiceStub stub = new BCPServiceStub(port, stockFile);
		stub.server.start();
		return stub;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Arguments: port, stock properties file.
	 */
	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: BCPServiceStub <port> <stock properties file>");
			System.exit(2);
		}
		BCPServiceStub stub = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("BCPService stand-in listening on 127.0.0.1:" + stub.getPort() + ", stock from " + args[1]);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			byte[] body;
			try (InputStream in = exchange.getRequestBody()) {
				body = in.readAllBytes();
			}
			String path = exchange.getRequestURI().getPath();
			System.out.println("BCPService stand-in: " + exchange.getRequestMethod() + " " + path);
			if (!path.startsWith(BASE)) {
				reply(exchange, 404, null, null);
				return;
			}
			String[] parts = path.substring(BASE.length()).split("/");
			String route = parts[0] + (parts.length > 1 ? "/" + parts[1] : "");
			Long jobID = parts.length > 2 ? parseJobID(parts[2]) : null;
			Job job = jobID != null ? jobs.get(jobID) : null;

			switch (route) {
			case "phissync":
				if (exchange.getRequestMethod().equals("HEAD") || body.length == 0) {
					reply(exchange, 200, "", null);
				} else {
					reply(exchange, 200, String.valueOf(newJob(mapper.readTree(body))), null);
				}
				break;
			case "phissync/getFacilityState":
				reply(exchange, 200, "2", null);
				break;
			case "doresponse/checkstatus":
				reply(exchange, 200, job != null ? "Y" : "E", null);
				break;
			case "doresponse/getresponse":
				reply(exchange, job != null ? 200 : 404, null, job != null ? job.stockResponse : null);
				break;
			case "dopost/islock":
				synchronized (this) {
					reply(exchange, 200, locked ? "L" : "R", null);
					locked = true;
				}
				break;
			case "dopost/releaselock":
				locked = false;
				reply(exchange, 200, "OK", null);
				break;
			case "dopost/bythreadjob":
				if (job != null) {
					job.posted = true;
				}
				reply(exchange, 200, job != null ? "OK" : "E", null);
				break;
			case "dopost/checkpoststatus":
				reply(exchange, 200, job != null && job.posted ? "P" : "E", null);
				break;
			case "dopost/checkackstatus":
				reply(exchange, 200, job != null && job.posted ? "Y" : "E", null);
				break;
			case "dopost/byjobid":
				if (job != null) {
					job.posted = true;
				}
				// fall through: answers the acknowledgement as getpostack does
			case "dopost/getpostack":
				if (job != null && job.posted) {
					reply(exchange, 200, null, ack(jobID, job));
				} else {
					reply(exchange, 404, null, null);
				}
				break;
			default:
				reply(exchange, 404, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(exchange, 500, String.valueOf(e), null);
		} finally {
			exchange.close();
		}
	}

	private static Long parseJobID(String text) {
		try {
			return Long.valueOf(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Sends text as text/plain or json as application/json; with neither, an empty body.
	 */
	private void reply(HttpExchange exchange, int status, String text, JsonNode json) throws IOException {
		byte[] bytes = json != null ? mapper.writeValueAsBytes(json)
				: (text != null ? text : "").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				json != null ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8");
		boolean noBody = bytes.length == 0 || exchange.getRequestMethod().equals("HEAD");
		exchange.sendResponseHeaders(status, noBody ? -1 : bytes.length);
		if (!noBody) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
	}

	private long newJob(JsonNode sync) throws IOException {
		long jobID = nextJobID.getAndIncrement();
		Job job = new Job();
		job.sync = sync;
		job.stockResponse = stockResponse(jobID, sync);
		jobs.put(jobID, job);
		return jobID;
	}

	/**
	 * StockSummaryHdrResponse: one detail per posted stock header, holding the quantity of its drug
	 * in the stock file.
	 */
	private ObjectNode stockResponse(long jobID, JsonNode sync) throws IOException {
		Properties stock = new Properties();
		try (Reader reader = Files.newBufferedReader(stockFile, StandardCharsets.UTF_8)) {
			stock.load(reader);
		}
		ObjectNode response = mapper.createObjectNode();
		response.put("jobID", jobID);
		response.put("machineID", sync.path("machineID").asText(null));
		ArrayNode dtls = response.putArray("stkSummaryDtls");
		for (JsonNode hdr : sync.path("bcpPhisStkSync")) {
			long drugSeqno = hdr.path("drug_seqno").asLong();
			String drugName = hdr.path("drug_name").asText(null);
			String qty = stock.getProperty(String.valueOf(drugSeqno),
					drugName != null ? stock.getProperty(drugName, "0") : "0");
			ObjectNode dtl = dtls.addObject();
			dtl.put("stkHeaderSeqNo", hdr.path("stk_hdr_seqno").asLong());
			dtl.put("itemSeqNo", drugSeqno);
			dtl.put("itemCode", String.valueOf(drugSeqno));
			dtl.put("itemDesc", drugName);
			dtl.put("uomDesc", hdr.path("uom_desc").asText(null));
			dtl.put("availableQty", Long.parseLong(qty.trim()));
		}
		return response;
	}

	/**
	 * DoAckHeader: one table entry per posted table, in the order patients, visits, discharges,
	 * then the order tree from the order down, each row keyed by its workstation key and mapped to
	 * a PhIS key.
	 */
	private synchronized ObjectNode ack(long jobID, Job job) {
		Map<String, Map<Long, Long>> rows = new LinkedHashMap<>();
		for (String table : KEY_COLUMNS.keySet()) {
			rows.put(table, new LinkedHashMap<>());
		}
		for (JsonNode patient : job.sync.path("bcpPhisSync")) {
			if (patient.isNull()) {
				continue;
			}
			map(rows, "PH_PATIENTS", patient, "patientSeqno", "phisPatientSeqNo");
			for (JsonNode visit : patient.path("patientVisits")) {
				map(rows, "PH_PATIENT_VISITS", visit, "visitSeqno", "phisVisitSeqNo");
			}
			JsonNode discharge = patient.path("patientDischarge");
			if (discharge.isObject()) {
				map(rows, "PH_PATIENT_DISCHARGE", discharge, "dischargeSeqno", null);
			}
			for (JsonNode order : patient.path("medicationOrders")) {
				map(rows, "PH_MEDICATION_ORDERS", order, "orderSqno", "phisOrderSeqno");
				for (JsonNode normal : order.path("orderNormalDrugs")) {
					map(rows, "PH_ORDER_NORMAL_DRUGS", normal, "orderNormalSeqNo", "phis_order_normal_seqno");
					for (JsonNode dose : normal.path("normalDoseFrequencies")) {
						map(rows, "PH_NORMAL_DOSE_FREQUENCY", dose, "dose_seqno", "phis_dose_seqno");
					}
					for (JsonNode taper : normal.path("suborderTaperStats")) {
						map(rows, "PH_SUBORDER_TAPER_STAT", taper, "suborder_ts_seqno", "phis_suborder_ts_seqno");
					}
				}
				for (JsonNode dispensing : order.path("dispensing")) {
					map(rows, "PH_DISPENSING", dispensing, "dispSeqno", "phis_disp_seqno");
					for (JsonNode dispNormal : dispensing.path("dispenseNormals")) {
						map(rows, "PH_DISPENSE_NORMAL", dispNormal, "disp_normal_seqno", "phis_disp_normal_seqno");
						for (JsonNode altDrug : dispNormal.path("dispenseNormalAltDrugs")) {
							map(rows, "PH_DISP_NORMAL_ALT_DRUG", altDrug, "normal_altdrug_seqno", "phis_normal_altdrug_seqno");
						}
					}
				}
			}
		}

		ObjectNode header = mapper.createObjectNode();
		header.put("syncJobID", jobID);
		ArrayNode tables = header.putArray("doAckTableList");
		long executionSeq = 1;
		for (Map.Entry<String, Map<Long, Long>> table : rows.entrySet()) {
			if (table.getValue().isEmpty()) {
				continue;
			}
			String keyColumn = KEY_COLUMNS.get(table.getKey());
			ObjectNode ackTable = tables.addObject();
			ackTable.put("ackTableName", table.getKey());
			ackTable.put("bcpTableName", table.getKey());
			ackTable.put("pKeyColumnName", keyColumn);
			ackTable.put("mappedKeyColName", "PHIS_" + keyColumn);
			ackTable.put("executionSeq", executionSeq++);
			ackTable.put("ackOperation", "U");
			ArrayNode data = ackTable.putArray("doAckTableDataList");
			for (Map.Entry<Long, Long> row : table.getValue().entrySet()) {
				ObjectNode rowNode = data.addObject();
				rowNode.put("keyValue", row.getKey());
				rowNode.put("mappedKeyValue", row.getValue());
				rowNode.putNull("verificationStatus");
				rowNode.putNull("errorDesc");
			}
		}
		return header;
	}

	/**
	 * Maps the row's workstation key to the PhIS key it was posted with; without one (0 or null),
	 * to the PhIS key given to it before, else to a new one.
	 */
	private void map(Map<String, Map<Long, Long>> rows, String table, JsonNode row, String keyProperty,
			String phisKeyProperty) {
		long key = row.path(keyProperty).asLong();
		long postedPhisKey = phisKeyProperty != null ? row.path(phisKeyProperty).asLong() : 0;
		Map<Long, Long> known = phisKeys.computeIfAbsent(table, t -> new ConcurrentHashMap<>());
		long phisKey = postedPhisKey > 0 ? postedPhisKey : known.computeIfAbsent(key, k -> nextPhisKey.getAndIncrement());
		known.put(key, phisKey);
		rows.get(table).put(key, phisKey);
	}
}
