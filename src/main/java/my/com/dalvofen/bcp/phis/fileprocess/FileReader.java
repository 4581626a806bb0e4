/*
 * Drives the splitting of sync export files into size-limited .split parts and the joining of
 * parts back together. FileSpliter takes csv files for an INIT_LOAD run, or JSON files otherwise,
 * from one folder, splits each through Splitter and then archives the original. FileJoiner finds
 * the first parts, orders them by numeric name prefix and hands each to Joiner.
 */
package my.com.dalvofen.bcp.phis.fileprocess;

import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;

import my.com.dalvofen.bcp.phis.bean.WorkstationDetails;

import org.apache.commons.io.FileUtils;

public class FileReader {

	/**
	 * Default folder and size in MB. The methods below take parameters with the same names, which
	 * hide these fields inside them.
	 */
	static String filePath = "C:\\BCPSync";
	static String maxSize = "4";

	public static void FileSpliter(String loadType,String filePath,
			String maxSize,String pathSeparator,List<WorkstationDetails> workstDetails) {
		Spliter(loadType,filePath, maxSize,pathSeparator,workstDetails);
		System.out.println("---- File Spliting Completed -----");
	}

	private static void Spliter(String loadType,String filePath, String maxSize,String pathSeparator,List<WorkstationDetails> workstDetails) {
		long duration = System.currentTimeMillis();
		double kilobytes = 0;
		if (maxSize != null && !maxSize.isEmpty()) {
			// maxSize is read as megabytes, so "4" gives 4 × 1024 × 1024 = 4,194,304 bytes per
			// part.
			kilobytes = Double.parseDouble(maxSize) * 1024 * 1024;
			 File folder = new File(filePath);
	       folder.listFiles(); 
	       String[] extensions = null;
	       if(loadType.equals("INIT_LOAD")){
	    	   extensions = new String[] { "csv"};  
	       }else{
	    	   extensions = new String[] { "JSON"}; 
	       }
	       // FileUtils.listFiles matches the extension after the last dot and does not search
	       // subfolders. The cast relies on it returning a List.
	       List<File> files = (List<File>) FileUtils.listFiles(folder, extensions, false); 
	        // Files are processed in path order.
	        Collections.sort(files);
	      for (File file : files){
	    	    if (file.isFile()) {
	    	    	// A split failure is rethrown as a RuntimeException that nothing in this loop
	    	    	// catches. That ends the run and leaves the file unarchived.
	    	    	Splitter split = new Splitter(file, kilobytes);
		        	split.split(workstDetails);
		            System.out.println("Done..");
		            String destDir = filePath+pathSeparator+"SyncArchive";
		            moveFileToArchive(filePath,destDir, pathSeparator, file.getName());
	    	    }
	       }
			duration = System.currentTimeMillis() - duration;
			System.out.println(duration + " TimeMillis File Splited");
		} else {
			JOptionPane.showMessageDialog(null, " Size is not Specified ");
		}
	}
	
	private static void moveFileToArchive(String originDir,String destDir,String pathSeparator ,String fileName) {
		CommonUtil.moveFileToArchive(originDir, destDir, pathSeparator, fileName);
	}

	public static void FileJoiner(String filePath, String maxSize,String pathSeparator) {
		Joiner(filePath, maxSize,pathSeparator);
		System.out.println("----File Joining Completed -----");
	}

	private static void Joiner(String filePath, String maxSize,String pathSeparator) {
		boolean deleteFile = false;
		File folder = new File(filePath);
        // FileUtils matches these as name suffixes, so only first parts such as x.csv1.split or
        // x.JSON1.split are picked.
        String[] extensions = new String[] { "csv1.split", "JSON1.split"}; 
        List<File> files = (List<File>) FileUtils.listFiles(folder, extensions, false); 
        // Orders first parts by the number before the first "_" in their names.
        files = CommonUtil.CustomSortingAsc(files);
        
        for (File fileToJoin : files) {
        	if (fileToJoin != null && fileToJoin.exists() && fileToJoin.isFile()) {
				Joiner joiner = new Joiner(pathSeparator);
				joiner.join(fileToJoin, deleteFile);
        	}
        }
	}

	/**
	 * Returns the size limit in bytes, so "2" gives 2,097,152. An empty maxSize gives 0, and a
	 * null maxSize throws.
	 */
	private static double calcFileSize(File file, String maxSize) {
		double SizeToSplit = 0;
		if (!maxSize.isEmpty()) {
			SizeToSplit = Double.parseDouble(maxSize);
		}
		double bytes = file.length();
		double kilobyte = SizeToSplit * 1024;
		double megabytes = (SizeToSplit * 1024) * 1024;
		return megabytes;
	}
	
}
