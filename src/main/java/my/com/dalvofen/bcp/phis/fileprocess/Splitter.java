/*
 * Cuts one file into numbered .split part files in the same folder, reading it in blocks of the
 * part size and writing each block to its own part. Before any bytes are written, every part file
 * is created empty and passed to PhisDataProcess.updateSplitedFile along with the workstation
 * list. The part count comes either from a fixed count set in the four-argument constructor or
 * from the part size set in the two-argument one.
 */
package my.com.dalvofen.bcp.phis.fileprocess;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import my.com.dalvofen.bcp.phis.bean.WorkstationDetails;
import my.com.dalvofen.bcp.phis.prepare.PhisDataProcess;
import my.com.dalvofen.bcp.utils.BcpUtils;

public class Splitter{

    private int noOfParts;
    private File fileToSplit;
    private String opSys;
    private double partSize;
    /**
     * When true, the part size is derived from noOfParts. The two-argument constructor leaves it
     * false, so the count is derived from partSize instead.
     */
    boolean parts;

    public Splitter(File fileToSplit,int noOfParts,double partSize, boolean parts){
        this.noOfParts = noOfParts;
        this.fileToSplit = fileToSplit;
        this.partSize = partSize;
        this.parts = parts;
    }
    public Splitter(File fileToSplit,double partSize){
        this.fileToSplit = fileToSplit;
        this.partSize = partSize;
    }

    public void split(List<WorkstationDetails> workstDetails){
        try{
			File fileArr[];
            double fileSize = fileToSplit.length();
            String filePath = fileToSplit.getAbsolutePath();
            String directory;
            // The separator is inferred from the absolute path: "/" if present, otherwise a
            // backslash.
            if(filePath.lastIndexOf("/") != -1){
                directory = filePath.substring(0,filePath.lastIndexOf("/"));
                opSys = "/";
            }else{
                directory = filePath.substring(0,filePath.lastIndexOf("\\"));
                opSys = "\\";
            }
            String fileName = fileToSplit.getName();

            if(parts){ 
                partSize = fileSize/noOfParts;
            }else{
                // The count is truncated, then one is added. A 10 MB file with 4 MB parts gives 2
                // + 1 = 3, and an 8 MB file also gives 3.
                noOfParts = (int)(fileSize/partSize);
                noOfParts++;             
            }

            fileArr = new File[noOfParts];
            for(int i = 0; i < noOfParts; i++){
                // data.csv becomes data.csv1.split, data.csv2.split and so on, which matches the
                // suffix FileReader's joiner looks for.
                fileArr[i] = new File(directory + opSys + fileName + (i + 1)+".split");
        		fileArr[i].createNewFile();
        		//Update Workstation wise
        		PhisDataProcess.updateSplitedFile(fileArr[i],workstDetails);
            
            }

            splitFile(fileToSplit, fileArr);
        }catch (Exception e) {
			BcpUtils.DoinsertErr(null,e.getMessage(),BcpUtils.getCurrentMethodName());
			e.printStackTrace();
			// Rethrown after logging so the caller stops before archiving the source file.
			throw new RuntimeException(e);
		}
    }

    private void splitFile(File file, File[] fileArr)throws IOException {
        FileInputStream fis = new FileInputStream(file);
        BufferedInputStream iBuff = new BufferedInputStream(fis);
        
        try{
        	// The buffer holds exactly one part, so a 4 MB part size gives a 4,194,304-byte
        	// buffer.
        	int buffSizeInMB =(int)partSize;
        	byte[] buffer = new byte[buffSizeInMB];
        	int remaining = buffer.length;
        	
            int i = 0;
            int read;
            // Each read, full or short, is written to the next part file, and the buffer is then
            // reset. As a result, one part holds exactly one read's bytes.
            while ((read = iBuff.read(buffer, buffer.length-remaining, remaining)) >= 0) {
            	remaining -= read;
            				if (remaining == 0) {
            					writeBlock(fileArr[i], buffer, buffer.length - remaining);
            					remaining = buffer.length;
            					i++;
            				} else {
            					writeBlock(fileArr[i], buffer, buffer.length - remaining);
            					remaining = buffer.length;
            					i++;
            				}
            }
            if (remaining < buffer.length) {
				writeBlock(fileArr[i], buffer, buffer.length - remaining);
				i++;
			}
        }finally{
            fis.close();
            iBuff.close();
        }
    }

    /**
     * Opens the part without append, so anything already in the file is replaced by this block.
     */
    private void writeBlock(File splitFile, byte[] buffer, int length)throws IOException {
        FileOutputStream fos = new FileOutputStream(splitFile);
        try{
            fos.write(buffer,0,length);
        }finally{
            fos.close();
        }

    }
}
