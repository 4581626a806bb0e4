package my.com.dalvofen.bcp.phis.fileprocess;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import my.com.dalvofen.bcp.utils.BcpUtils;

/**
 * Puts back together a file that Splitter cut into parts named name + N + ".split": from
 * "data.csv1.split", "data.csv2.split", ... it rebuilds "data.csv" in the same directory.
 */
public class Joiner{

    private String pathSeparator;

    public Joiner(String pathSeparator){
        this.pathSeparator = pathSeparator;
    }

    /**
     * Appends the parts in order, starting at firstPart and stopping at the first number with no
     * part file, into the joined file, which is overwritten if it exists. The parts are deleted
     * afterwards only when deleteFile is true.
     */
    public void join(File firstPart, boolean deleteFile){
        try{
            String directory = firstPart.getAbsoluteFile().getParent();
            String partName = firstPart.getName();
            // "data.csv1.split" gives "data.csv"
            String fileName = partName.substring(0, partName.length() - "1.split".length());

            List<File> partList = new ArrayList<File>();
            for(int i = 1; ; i++){
                File part = new File(directory + pathSeparator + fileName + i + ".split");
                if(!part.exists()){
                    break;
                }
                partList.add(part);
            }

            FileOutputStream fos = new FileOutputStream(directory + pathSeparator + fileName);
            try{
                for(File part : partList){
                    Files.copy(part.toPath(), fos);
                }
            }finally{
                fos.close();
            }

            if(deleteFile){
                for(File part : partList){
                    part.delete();
                }
            }
        }catch (Exception e) {
            BcpUtils.DoinsertErr(null,e.getMessage(),BcpUtils.getCurrentMethodName());
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
