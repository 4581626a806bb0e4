/*
 * Static helpers for the sync file workflow and the sync database tables. The file helpers archive
 * processed files by renaming them into an archive folder under a timestamp prefix, find and
 * filter split parts by the number in their names, and order files by a numeric name prefix. The
 * database helpers run pending rows of PH_BCP_SYNC_SCRIPTS one at a time, flag each as executed,
 * and call a stored procedure that empties tables. Most methods catch their own exceptions and
 * only print or record them, so callers get no signal of failure.
 */
package my.com.dalvofen.bcp.phis.fileprocess;

import java.io.File;
import java.io.FilenameFilter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JOptionPane;

import my.com.dalvofen.bcp.phis.bean.PhisSyncScripts;
import my.com.dalvofen.bcp.process.BcpProcessJSON;
import my.com.dalvofen.bcp.utils.BcpUtils;

public class CommonUtil {

	/**
	 * Moves originDir/fileName to destDir/<yyyyMMddHHmmss>_fileName, so a.csv becomes
	 * <timestamp>_a.csv. renameTo reports failure by returning false rather than throwing, so a
	 * failed move is only recorded as an error row and the source file stays where it was.
	 */
	public static void moveFileToArchive(String originDir,String destDir,String pathSeparator ,String fileName) {
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			java.util.Date date = new java.util.Date();
			String strDate = dateFormat.format(date);
			System.out.println("Origin File : "+originDir);
			System.out.println("Destination File : "+destDir);
			// A failure to create the directory is logged but does not stop the rename attempt.
			// The rename then fails on its own and is reported below.
			try{
				CommonUtil.MakeDir(destDir);
			}catch(Exception e){
				BcpUtils.DoinsertErr(null,e.getMessage(),BcpUtils.getCurrentMethodName());
				e.printStackTrace();
			}
			File objfile = new File(originDir+pathSeparator+fileName);
			if(!objfile.renameTo(new File(destDir+pathSeparator+strDate+"_"+fileName))){
				BcpUtils.DoinsertErr(null,"Rename failed : "+fileName,BcpUtils.getCurrentMethodName());
				System.out.println("Error");
			}
		}
		catch (Exception ex) {
			BcpUtils.DoinsertErr(null,ex.getMessage(),BcpUtils.getCurrentMethodName());
			ex.printStackTrace();
			System.out.println("Error");
		}

	}
	/**
	 * mkdir creates only the last path element and its result is ignored. If the parent is
	 * missing, no directory is made and no error is raised here.
	 */
	public static void MakeDir(String filePath){
		File dir=new File(filePath);
		if (!dir.exists()) {
			try{
			System.out.println("Create File Dir : "+filePath);
			dir.mkdir();
          } catch(SecurityException secEx){
              secEx.printStackTrace(System.out);
          }  
		}	
	}
	
	/**
	 * Lists the later parts that follow a first split part, using the file-name pattern that
	 * Splitter produces. Any exception is shown in a Swing dialog, and the list built so far is
	 * returned.
	 */
	protected static List<File> getNoOfFiles(File firstFileInp){
		
		File temp = null;
		int noOfFilesT = 1;
		List<File> fileList = new ArrayList<File>();
		int i=2;
		try {
			String fileNameT;
			String path;
				String opSys = "\\";
						// Assumes backslash separators. With no backslash in the path, lastIndexOf
						// gives -1, substring throws, and control goes to the dialog.
						path = firstFileInp.getAbsolutePath().substring(0, firstFileInp.getAbsolutePath().lastIndexOf(opSys));
						// For data.csv1.split, the last dot sits before "split". Cutting one
						// character before that dot drops the part number "1" and leaves
						// "data.csv".
						fileNameT = firstFileInp.getName().substring(0, firstFileInp.getName().lastIndexOf(".")-1);
					// Probes data.csv2.split, data.csv3.split and so on until one is missing. Each
					// name is added before its existence check, so the missing name is always the
					// last entry.
					while (true) {
						temp = new File(path + opSys + fileNameT+i +".split");
						fileList.add(temp);
						if (temp.exists()) {
							noOfFilesT++;
							i++;
						} else {
							temp = null;
							break;
						}
					}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString());
		}
		return fileList;
	}
	
	/**
	 * Keeps only files whose part number is 1. The part number is read from the text between the
	 * first and last dots, with letters removed.
	 */
	public static File[] getFilteredFileList(File[] listOfFiles) {
		File fileTo;
		  File[] filteredFiles =new File[listOfFiles.length];
		  int filteredCount=0;
		  for (File file:listOfFiles) {
			   fileTo =  file;
			   if (fileTo.isFile() && fileTo.exists()) {
					String fileName = fileTo.getName();
					// data.csv1.split gives "csv1", which becomes "1" and is kept. A name with no
					// digit in that span makes parseInt throw, and nothing here catches it.
					String fileNo = fileName.substring(fileName.indexOf(".")+1, fileName.lastIndexOf(".")).replaceAll("[A-Za-z]", "");
					if(Integer.parseInt(fileNo)==1){
						filteredFiles[filteredCount]=file;
						filteredCount++;
					}
			   }
		  }
		  // The array keeps the input length. Slots after the last match are null, so callers must
		  // stop at the first null.
		  return filteredFiles;
	 }
	
	 /**
	  * Finds every file in originDir whose name starts with the given file's name. The move itself
	  * uses the sync path and its SyncArchive folder from the app properties, not the originDir
	  * and destDir arguments.
	  */
	 public static void getFileListToArchive(String originDir,String destDir,String pathSeparator,final File fileName) {
		try {
			File dir = new File(originDir);
			File[] foundFiles = dir.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.startsWith(fileName.getName());
				}
			});

			// listFiles returns null when originDir is not a directory or cannot be read. The loop
			// then throws and lands in the catch below.
			for (File file : foundFiles) {
				BcpProcessJSON.moveFileToArchive(BcpUtils.getAppProperties().getBcpSyncFilePath(),BcpUtils.getAppProperties().getBcpSyncFilePath()+BcpUtils.getAppProperties().getAppFilePathSeparator()+"SyncArchive", BcpUtils.getAppProperties().getAppFilePathSeparator(), file.getName());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Error");
		}

	}
	 
	/**
	 * For each listed file, archives every file in the sync folder whose name begins with that
	 * file's name. An empty list does nothing.
	 */
	public static void existFileMoving(List<File> fileList){
		if (fileList.size() > 0) {
			for(final File file:fileList){
				CommonUtil.getFileListToArchive(BcpUtils.getAppProperties().getBcpSyncFilePath(),BcpUtils.getAppProperties().getBcpSyncFilePath()+BcpUtils.getAppProperties().getAppFilePathSeparator()+"SyncArchive", BcpUtils.getAppProperties().getAppFilePathSeparator(), file);
			}
		}
	}	 
	
	/**
	 * Expects "yyyyMMdd" followed by " hh:mm:ss[.f]". That text becomes "yyyy-MM-dd hh:mm:ss[.f]"
	 * for Timestamp.valueOf, which throws IllegalArgumentException on any other layout. A string
	 * of 8 characters or fewer yields the current time, and a null string throws a
	 * NullPointerException.
	 */
	public static Timestamp getSQLDateFormat(String dateString){
		String tmp1=null;
		Timestamp sqlDate;
		if(dateString.length()>8){
			tmp1=dateString.substring(0, 4)+"-"+dateString.substring(4, 6)+"-"+dateString.substring(6, 8)+dateString.substring(8);
			sqlDate=Timestamp.valueOf(tmp1);
		}else{
		    java.util.Date utilDate = new java.util.Date();
		    sqlDate = new Timestamp(utilDate.getTime());
		}
		return sqlDate;
	}
	public static List<File> CustomSortingAsc(List<File> files){
		// sort the files by the numeric prefix before the first "_"
		Collections.sort(files, new Comparator<File>(){
			 
		    // A name without "_" or with a non-numeric prefix makes parsing fail. That pair is
		    // then treated as equal, so the file keeps no defined position.
		    public int compare(File f1, File f2)
		    {
		        try {
		            Long fileName1 = Long.parseLong(f1.getName().substring(0,f1.getName().trim().indexOf("_")));
		            Long fileName2 = Long.parseLong(f2.getName().substring(0,f2.getName().trim().indexOf("_")));
		 
		            return (fileName1).compareTo(fileName2);
		 
		          } catch (Exception e) {
		            e.printStackTrace();
		          }
		 
		        return 0;
		 
		    }
		 
		});
		return files;
	}
	
	 /**
	  * Loads every script whose SCRIPT_EXCUTED_FLAG is 'N' into beans and runs them only if at
	  * least one was found. Only the statement is passed to closeDBResources here.
	  */
	 public static void dorunScripts(){
			Connection con = null;
			PreparedStatement pstmt = null;
			ResultSet rst = null;
			List<PhisSyncScripts> phisSyncScripts = new ArrayList<PhisSyncScripts>();
			try {
				con = BcpUtils.getConnection();
				pstmt = con.prepareStatement("SELECT SCRIPT_ID,SYNC_QUERY,BCP_TABLE_NAME,CREATED_DATE,CREATED_BY,SCRIPT_EXCUTED_FLAG,ERROR_LOG FROM PH_BCP_SYNC_SCRIPTS WHERE SCRIPT_EXCUTED_FLAG='N'");
				rst = pstmt.executeQuery();
				while(rst.next()){
					phisSyncScripts.add(new PhisSyncScripts(rst));
					
				}
				if(phisSyncScripts.size()>0){
					excuteScript(phisSyncScripts);
				}
					
			} catch (SQLException e) {
				e.printStackTrace();
			}
			finally{
				BcpUtils.closeDBResources(null, pstmt, null, null);
			}
	}
		/**
		 * Runs each script on a connection from BcpUtils. A failure inside executeUpdate is
		 * recorded against the script id, and the loop moves on.
		 */
		private static void excuteScript(List<PhisSyncScripts> phisSyncScripts) {
		 PreparedStatement pstmt=null;
		 Connection con=null;
		 int rst=0;
		 long seqid=0;
		try {
			 con = BcpUtils.getConnection();
			for(PhisSyncScripts syncScripts:phisSyncScripts){
				seqid=syncScripts.getScriptId();
			 	// An exception from prepareStatement or from the flag update escapes the inner
			 	// try. The outer catch then ends the loop, so later scripts keep flag 'N' for the
			 	// next run.
			 	pstmt = con.prepareStatement(syncScripts.getSyncQuery());
			 	
			 		try {
			 			
			 			rst=pstmt.executeUpdate();
					} catch (Exception e) {
						
						BcpUtils.DoinsertScriptExcecutionErr(e.getMessage(),seqid);
						e.printStackTrace();
					}
			 		pstmt.close();
			 		// mark the script as executed, whether it succeeded or not
			 		pstmt=con.prepareStatement("update PH_BCP_SYNC_SCRIPTS set SCRIPT_EXCUTED_FLAG='Y' where SCRIPT_ID=? ");
			 		pstmt.setLong(1, seqid);
			 		pstmt.executeUpdate();
			 		pstmt.close();
			}
			 	
			 	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			BcpUtils.closeDBResources(null, pstmt, null, null);
		}
	 	

			 
	}

		
		
		/**
		 * Calls the stored procedure truncate_tables_for_refresh_bcp_db. Errors are recorded with
		 * the statement text when the statement exists.
		 */
		public static void truncateTableContents(){
			java.sql.Connection connection = null;
			CallableStatement callableStatement = null;
			connection = BcpUtils.getConnection();
		try {	
			callableStatement = connection.prepareCall("{call truncate_tables_for_refresh_bcp_db()}");
			callableStatement.executeUpdate();
		} catch (SQLException e) {
			BcpUtils.DoinsertErr(callableStatement != null ? callableStatement.toString() : null,e.getMessage(),BcpUtils.getCurrentMethodName());
			e.printStackTrace();
		}
		finally{
			// The connection is closed only inside this branch. If prepareCall failed, the
			// statement is null and the connection is not closed here.
			if(callableStatement!=null){
				try{
					callableStatement.close();
					connection.close();
					
				}catch(SQLException e){
					e.printStackTrace();
				}
			}
		}

		}
}
