/*
 * Uploads pending sync files to each reachable workstation over FTP and records each outcome in
 * the database. FTPProcess probes every workstation with isFTPActiveInWorkstationLevel. When a
 * workstation fits the current load mode, it reads that workstation's untransmitted rows with
 * getFTPFileList and hands them to FTP. FTP uploads each matching local file, writes Y or N per
 * row through doUpdateFTPStatus and updateFTPStatus, then stamps the workstation's last sync date.
 * Afterwards, files in the folder with no untransmitted row left, checked by IsFileTransfered, are
 * moved into a SyncArchive subfolder. Caught exceptions are passed to BcpUtils.DoinsertErr and not
 * rethrown.
 */
package my.com.dalvofen.bcp.phis.ftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.com.dalvofen.bcp.phis.bean.FTPFileDetails;
import my.com.dalvofen.bcp.phis.bean.WorkstationDetails;
import my.com.dalvofen.bcp.phis.fileprocess.CommonUtil;
import my.com.dalvofen.bcp.phis.prepare.PhisDataPreparation;
import my.com.dalvofen.bcp.utils.BcpUtils;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class BCPFtpFileUpload  {

	


	/**
	 * filePath is the local folder scanned for archiving after all uploads. syncDate is passed to
	 * FTP, which stores it as the last sync date of each workstation it serves.
	 */
	public static void FTPProcess(String filePath, List<WorkstationDetails> workstationDetails, Timestamp syncDate) {
		List<WorkstationDetails> serverHostIPList = null;
		
		FTPClient ftpClient = null;
		long duration = 0;
		long durationAllWS = 0;
		
		// Both load-mode flags are read once, so every workstation in this run is judged against
		// the same mode.
		boolean isInit = PhisDataPreparation.isINIT_LOAD();
		
		boolean issubSequent = PhisDataPreparation.isSubSequent_LOAD();
		
		boolean isTransferedALL = true;
	
		try {
			durationAllWS = System.currentTimeMillis();
			
			serverHostIPList = workstationDetails;
			List<FTPFileDetails> ftpFileDetailList = null;
			
			for(WorkstationDetails wsDtls: serverHostIPList)
			{
				
				// check only active workstations (FTP connection possible)
				if(isFTPActiveInWorkstationLevel(wsDtls))
				{
					System.out.println("isInit ::::::"+isInit+"\n WsDtls last_sync_date ::::::"+wsDtls.getWs_last_sync_date());
					// Example: during an init load, a workstation whose last sync date is null is
					// uploaded to. One that already has a date is skipped here, and is served by
					// the next branch only if the subsequent-load flag is also set.
					if(isInit && wsDtls.getWs_last_sync_date()==null)
					{
					
						duration = System.currentTimeMillis();
						ftpFileDetailList = getFTPFileList(wsDtls.getWs_id());
						// A fresh client is built per workstation; FTP logs it out and disconnects
						// it in its own finally block.
						ftpClient = new FTPClient();
						
						if(!FTP(ftpClient,wsDtls,ftpFileDetailList,syncDate))
							isTransferedALL = false;
						duration = System.currentTimeMillis() - duration;
						System.out.println(duration+" TimeMillis File Transfered to "+wsDtls.getWs_id());
					}
					else if(issubSequent && wsDtls.getWs_last_sync_date()!=null)
					{
						duration = System.currentTimeMillis();
						ftpFileDetailList = getFTPFileList(wsDtls.getWs_id());
						ftpClient = new FTPClient();
						
						if(!FTP(ftpClient,wsDtls,ftpFileDetailList,syncDate))
							isTransferedALL = false;
						duration = System.currentTimeMillis() - duration;
						System.out.println(duration+" TimeMillis File Transfered to Workstation");
					}
				}
				
			}
			
			durationAllWS = System.currentTimeMillis() - durationAllWS;
			System.out.println("ftpClient  :::::::::: "+ftpClient);
			
			
			
			System.out.println(durationAllWS+" TimeMillis File Transfered to ALL Workstation");
			
			System.out.println("Moving Splited file into Archive Folder");
			
					// ftpFileDetailList holds the rows of the last workstation served, so
					// archiving runs only when that list is non-empty.
					if(ftpFileDetailList!=null && ftpFileDetailList.size()>0)
					{
						 String filename = filePath +BcpUtils.getAppProperties().getAppFilePathSeparator()+ "$fileName";
							// Archived files go into a SyncArchive folder inside filePath.
							String destDir = filePath + BcpUtils.getAppProperties().getAppFilePathSeparator()  + "SyncArchive";

							
							File folder = new File(filePath);
							File[] fileList = folder.listFiles();
							// If filePath is not a readable directory, listFiles yields null and
							// the sort throws; the outer catch then logs the error. Sorting by
							// path moves files in name order.
							Arrays.sort(fileList);
							for (File file : fileList) 
							{
								if ( file.exists() && !file.isDirectory()) 
								{
									// the file is moved only when no untransmitted record for it remains in ph_bcp_ftp_file_dtls
									if(IsFileTransfered(file.getName()))
									{
										// moveFileToArchive takes the folder and the file name
										// separately, so filename is reset to the bare folder
										// path.
										filename = filePath;
										
										
										CommonUtil.moveFileToArchive(filename, destDir, BcpUtils.getAppProperties().getAppFilePathSeparator(), file.getName());
									}
						
								}
							}
					}
			
			
		}catch(Exception ex) {
			System.out.println("Error: " + ex.getMessage());
			BcpUtils.DoinsertErr(null, ex.getMessage(),BcpUtils.getCurrentMethodName());
		
			ex.printStackTrace();
		}finally {
			// logout the user and disconnect
			try
			{
				// At this point ftpClient is only the client of the last workstation served, if
				// any.
				if (ftpClient!= null && ftpClient.isConnected()) 
				{
					ftpClient.logout();
					ftpClient.disconnect();
					
				}
			}
			catch (IOException ex) 
			{
				System.err.println("ftpClient  :::::::::: "+ex.getMessage());
				BcpUtils.DoinsertErr(null, ex.getMessage(),BcpUtils.getCurrentMethodName());
				ex.printStackTrace();
			}
			
			
		}
	}

	 /**
	  * Connects, logs in, and uploads in passive binary mode. Returns true only when every
	  * attempted upload reported success and no exception was thrown. An empty list returns true
	  * and leaves the sync date untouched.
	  */
	 private static boolean FTP(FTPClient ftpClient, WorkstationDetails wsDtls, List<FTPFileDetails> ftpFileDetailList,Timestamp syncDate) {
		
		 boolean isTransfered = true;
		 
		 // The path ends in the literal segment $fileName, which the loop swaps for each row's
		 // file name under the configured sync folder.
		 String filePath = BcpUtils.getAppProperties().getBcpSyncFilePath() + BcpUtils.getAppProperties().getAppFilePathSeparator()+ "$fileName";

			 String serverHostIP = wsDtls.getWs_ip();
			
			// ftp server port number, default is 21
			int ftpPort = (wsDtls.getWs_ftp_port()!=null && !wsDtls.getWs_ftp_port().isEmpty()) ? Integer.parseInt(wsDtls.getWs_ftp_port()): 21;
			String ftpUserName = wsDtls.getWs_ftp_username();

			String ftpPassword = wsDtls.getWs_ftp_pwd();

			
			try {

				
				ftpClient.connect(serverHostIP, ftpPort);
				ftpClient.login(ftpUserName, ftpPassword);
				ftpClient.enterLocalPassiveMode();
				// Binary type sends the file bytes unchanged, with no line-ending conversion.
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

				String fileFTPPath = filePath.substring(filePath.lastIndexOf("\\") + 1, filePath.length());
				
				System.out.println("IP : "+serverHostIP+"\n ftpPort : "+ftpPort+"\n ftpUserName : "+ftpUserName+"\n ftpPassword : "+"********"+"\n ftpClient Connected : "+ftpClient.isConnected());
				
				
				for(FTPFileDetails ftpFileDetails: ftpFileDetailList)
				{
					
					
					
					File file = new File(filePath.replace("$fileName", ftpFileDetails.getFtp_filename()));
					
					// Only rows belonging to this workstation whose local file still exists are
					// uploaded. Rows with a missing file keep their stored status.
					if(file.exists() && wsDtls.getWs_id().equals(ftpFileDetails.getWs_id()))	
					{
					
						
						
						InputStream inputStream = new FileInputStream(file);
						
						
						System.out.println("filePath ---> "+file.getAbsolutePath()+"\n FileName ---> "+file.getName()+"  Uploading file.....");
						
						boolean done;
						try {
							// The file is stored under its bare name in the server's current
							// directory. The finally block closes the stream even when storeFile
							// throws.
							done = ftpClient.storeFile(file.getName(), inputStream);
						} finally {
							inputStream.close();
						}
						
						
						if(!done )
						{
							isTransfered= false;
							
						 
						}
						
						// Status is written per row as soon as it is known, so an exception later
						// in the loop leaves the earlier marks in place.
						doUpdateFTPStatus(done,ftpFileDetails.getBfd_seqno());
						
					}
				}	
				
				
				// The sync date is written whenever the list is non-empty, even if some uploads
				// returned false. An exception before this point skips it.
				if(ftpFileDetailList.size()>0)
					updateWS_SyncDate(wsDtls.getBwd_seqno(), syncDate);
			
			} catch (Exception ex) {
				isTransfered= false;
				System.out.println("Error: " + ex.getMessage());
				BcpUtils.DoinsertErr(null, ex.getMessage(),BcpUtils.getCurrentMethodName());
				
				ex.printStackTrace();
			} finally {
				try 
				{
					if (ftpClient.isConnected()) {
						ftpClient.logout();
						ftpClient.disconnect();
						
					
					}
				}catch (IOException ex) {
					BcpUtils.DoinsertErr(null, ex.getMessage(),BcpUtils.getCurrentMethodName());
					ex.printStackTrace();
				}
			}
			
			return isTransfered;
	    }

	
	/**
	 * Returns this workstation's rows still marked 'N', ordered by file name. On SQLException it
	 * returns whatever was collected so far, possibly an empty list but never null.
	 */
	public static List<FTPFileDetails> getFTPFileList(String wsId)
	{
		Connection con = null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		List<FTPFileDetails> ftpList=null;
		
		
		try
		{
			ftpList = new ArrayList<FTPFileDetails>();


			con = BcpUtils.getConnection();
			// The $schema token is replaced by the configured schema name before the statement is
			// prepared.
			pstmt = con.prepareStatement(("SELECT FDTLS.BFD_SEQNO, FDTLS.WS_ID ,FDTLS.FTP_FILENAME ,FDTLS.IS_TRANSMITTED_YN FROM "+
					 " $schema.PH_BCP_FTP_FILE_DTLS FDTLS "+
					 " WHERE FDTLS.IS_TRANSMITTED_YN='N'"
					 + " AND FDTLS.WS_ID=?"
					 + " ORDER BY FDTLS.FTP_FILENAME ")
			   		.replace("$schema",BcpUtils.getDBProperties().getSchema()));
			
			pstmt.setString(1, wsId);
			
			 rs = pstmt.executeQuery();
			while(rs.next())
			{
				FTPFileDetails fTPFileDetails= new FTPFileDetails();
				fTPFileDetails.setBfd_seqno(rs.getLong("BFD_SEQNO"));
				fTPFileDetails.setWs_id(rs.getString("WS_ID"));
				fTPFileDetails.setFtp_filename(rs.getString("FTP_FILENAME"));
				// Only the first character of the flag is kept. A null or empty column value
				// throws here.
				fTPFileDetails.setIs_transmitted_yn(rs.getString("IS_TRANSMITTED_YN").charAt(0));
				ftpList.add(fTPFileDetails);
			}
		}catch(SQLException sqlex)
		{
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(),BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(null, pstmt, null, null); 
		}
		return ftpList;		
  }
	
	/**
	 * Sets the flag and stamps UPDATED_DATE with the database's now() for the single row keyed by
	 * seqno. An unknown seqno updates nothing, without error.
	 */
	public static void updateFTPStatus(String status, long seqno)
	{
		Connection con = null;
		PreparedStatement pstmt=null;
		List<WorkstationDetails> wsList = null;
		
		try
		{
			wsList = BcpUtils.getWorkstationDetails();
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement("UPDATE $schema.PH_BCP_FTP_FILE_DTLS SET IS_TRANSMITTED_YN=?,UPDATED_DATE=now() WHERE BFD_SEQNO=? "
					.replace("$schema",BcpUtils.getDBProperties().getSchema()));
			
			pstmt.setString(1, status);
			pstmt.setLong(2, seqno);
			pstmt.executeUpdate();
			
		}catch(SQLException sqlex)
		{
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(),BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(null, pstmt, null, null); 	
		}
		
		
	}
	
	/**
	 * Removes every file-detail row for the workstation, transmitted or not. getFTPFileList then
	 * returns nothing for it until new rows exist.
	 */
	public static void doDeleteFTPFileDtlBeforeInitLoadByWS(String workStationId)
	{
		Connection con = null;
		PreparedStatement pstmt=null;
		
		
		try
		{
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement("DELETE FROM $schema.PH_BCP_FTP_FILE_DTLS WHERE WS_ID=? "
					 
			   		.replace("$schema",BcpUtils.getDBProperties().getSchema()));
			
			pstmt.setString(1, workStationId);
            pstmt.executeUpdate();
			
			
		}catch(SQLException sqlex)
		{
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(),BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(null, pstmt, null, null); 
		}
		
	
  }
	
	
	/**
	 * A failed upload is written back as N, so getFTPFileList picks the row up again on the next
	 * run.
	 */
	public static void doUpdateFTPStatus(boolean done, long ftpFileDetailSeqno)
	{
		if (done) 
		{
			System.out.println("The  file is uploaded successfully.");
			updateFTPStatus("Y", ftpFileDetailSeqno);
		
		}
		else
		{
			System.out.println("The  file is not uploaded.");
			updateFTPStatus("N", ftpFileDetailSeqno);
		}
	}
	
	
	/**
	 * Keyed by bwd_seqno, not ws_id. Once a date is set, FTPProcess serves that workstation only
	 * in subsequent-load mode.
	 */
	public static void updateWS_SyncDate(long seqno, Timestamp syncDate)
	{
		Connection con = null;
		PreparedStatement pstmt=null;
		List<WorkstationDetails> wsList = null;
		
		try
		{
			wsList = BcpUtils.getWorkstationDetails();
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement("update $schema.ph_bcp_workstation_dtls set ws_last_sync_date=? where bwd_seqno=?"
					.replace("$schema",BcpUtils.getDBProperties().getSchema()));

			pstmt.setTimestamp(1, syncDate);
			pstmt.setLong(2, seqno);
			pstmt.executeUpdate();
			
		}catch(SQLException sqlex)
		{
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(),BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(null, pstmt, null, null); 	
		}
		
		
	}
	
	
	/**
	 * Counts 'N' rows for the file name across all workstations. Example: a file sent to two
	 * workstations, one succeeding and one failing, gives a count of 1 and so false. A file with
	 * no rows at all counts as transferred. An SQL error returns false, so the file stays where it
	 * is.
	 */
	public static boolean IsFileTransfered(String fileName)
	{
		Connection con = null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		List<WorkstationDetails> wsList = null;
		
		try
		{
			wsList = BcpUtils.getWorkstationDetails();
			con = BcpUtils.getConnection();
			pstmt = con.prepareStatement(("SELECT COUNT(*) FROM  $schema.PH_BCP_FTP_FILE_DTLS FDTLS "+
					 " WHERE FDTLS.IS_TRANSMITTED_YN='N'"
					 + " AND FDTLS.FTP_FILENAME=? ")
					
			   		.replace("$schema",BcpUtils.getDBProperties().getSchema()));
			
			pstmt.setString(1, fileName);
			 
			rs = pstmt.executeQuery();
			if(rs.next())
			{
				if(rs.getInt("count")==0) // no untransmitted record for the file: return true
					return true;
				else // an untransmitted record for the file exists: return false
					return false;
			}
		}catch(SQLException sqlex)
		{
			BcpUtils.DoinsertErr(pstmt != null ? pstmt.toString() : null, sqlex.getMessage(),BcpUtils.getCurrentMethodName());
			sqlex.printStackTrace();
		}finally {
			BcpUtils.closeDBResources(null, pstmt, null, null); 	
		}
		return false;
		
		
	}
	
	/**
	 * Opens only a control connection, with no login, and closes it again. Returns true when the
	 * connect succeeds. The port is parsed before the try block, so non-numeric port text throws
	 * out to FTPProcess, whose catch ends the loop over the remaining workstations.
	 */
	public static boolean isFTPActiveInWorkstationLevel(WorkstationDetails wsDtls)
	{
		// check whether the workstation is active (FTP connection possible)
		boolean isWSActive=false;
		FTPClient ftpClient = new FTPClient();
		String serverHostIP = wsDtls.getWs_ip();
		
		// ftp server port number, default is 21
		int ftpPort = (wsDtls.getWs_ftp_port()!=null && !wsDtls.getWs_ftp_port().isEmpty()) ? Integer.parseInt(wsDtls.getWs_ftp_port()): 21;
		
		try {

			
			ftpClient.connect(serverHostIP, ftpPort);
		
			if(ftpClient.isConnected())
				isWSActive=true;
		}catch (Exception ex) {
			// Prefixing the IP and workstation id lets logged connect failures be traced to a
			// specific workstation.
			BcpUtils.DoinsertErr(null, "IP: "+wsDtls.getWs_ip()+"("+wsDtls.getWs_id()+")"+ex.getMessage().trim(),BcpUtils.getCurrentMethodName());
		}finally {
			try
			{
				if (ftpClient.isConnected())
					ftpClient.disconnect();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
		
		return isWSActive;
	}
}
