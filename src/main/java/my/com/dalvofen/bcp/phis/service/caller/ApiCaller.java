package my.com.dalvofen.bcp.phis.service.caller;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.fasterxml.jackson.databind.ObjectMapper;

import my.com.dalvofen.bcp.phis.sync.bean.BcpPhisSyncJSON;

/**
 * HTTP client of the PhIS BCPService. postToPhIS sends the sync JSON and keeps the job id PhIS
 * answers with; the other calls POST to a status, post or response URL of that job and return the
 * reply body as text.
 */
public class ApiCaller {

	private static final int CONNECT_TIMEOUT = 30000;
	private static final int READ_TIMEOUT = 120000;

	/**
	 * The job id of the last successful postToPhIS; null before one, after a failed one, or once
	 * a caller clears it.
	 */
	private static Long jobID;

	public static Long getJobID() {
		return jobID;
	}

	public static void setJobID(Long jobID) {
		ApiCaller.jobID = jobID;
	}

	/**
	 * POSTs the payload as JSON. On HTTP 200 the reply body, trimmed, is read as the decimal job
	 * id, kept and true is returned. Any other status, a reply that is not a number, or an I/O
	 * failure returns false and leaves the job id null.
	 */
	public static boolean postToPhIS(String ApiUrl, BcpPhisSyncJSON bcpPhisSyncJSON) {
		jobID = null;
		try {
			byte[] body = new ObjectMapper().writeValueAsBytes(bcpPhisSyncJSON);
			HttpURLConnection conn = openConnection(ApiUrl);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json");
			try (OutputStream os = conn.getOutputStream()) {
				os.write(body);
			} catch (IOException e) {
				conn.disconnect();
				throw e;
			}
			String response = readResponse(conn);
			if (response == null) {
				return false;
			}
			jobID = Long.valueOf(response);
			System.out.println("PhIS Job ID : " + jobID);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static String doPost(String ApiUrl) {
		return post(ApiUrl);
	}

	/**
	 * Returns the status text of the response job: "N" not ready, "Y" ready, "E" error.
	 */
	public static String doCheckStatus(String ApiUrl) {
		return post(ApiUrl);
	}

	/**
	 * Returns the stock details JSON of the job.
	 */
	public static String doGetStkDtlsResponse(String ApiUrl) {
		return post(ApiUrl);
	}

	/**
	 * Sends a POST with no body and returns the whole reply body, trimmed; null when the status is
	 * not 200 or the call fails.
	 */
	private static String post(String ApiUrl) {
		try {
			HttpURLConnection conn = openConnection(ApiUrl);
			return readResponse(conn);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static HttpURLConnection openConnection(String ApiUrl) throws IOException {
		URL url = new URL(ApiUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		return conn;
	}

	private static String readResponse(HttpURLConnection conn) throws IOException {
		try {
			if (conn.getResponseCode() != 200) {
				System.out.println("PhIS replied " + conn.getResponseCode() + " to " + conn.getURL());
				return null;
			}
			InputStream is = conn.getInputStream();
			try {
				return new String(is.readAllBytes(), StandardCharsets.UTF_8).trim();
			} finally {
				is.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
