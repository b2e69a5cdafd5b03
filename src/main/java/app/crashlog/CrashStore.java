/*
 * Keeps one file per crash key in a crash folder under the app's files directory, naming each file
 * with the key, a colon and a count of how often that crash was saved. The first save of a key
 * writes the log to a file whose count is 1. Later saves only rename the file to raise the count,
 * so the file keeps the first log. listPendingFiles gathers files with a count of at least one,
 * and getCrashKey reads the key back from such a name. One shared instance is used, and saves are
 * serialized on a static lock.
 */
package app.crashlog;

import android.content.Context;
import android.text.TextUtils;

import app.log.Logger;
import push.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class CrashStore {
    private Context context;
    private static volatile CrashStore instance;
    private static final Object lock = new Object();

    /**
     * Double-checked creation over the volatile field; only the first caller's context is kept,
     * and later arguments are ignored.
     */
    public static CrashStore getInstance(Context context){
        if( instance == null ){
            synchronized (CrashStore.class){
                if( instance == null ){
                    instance = new CrashStore(context);
                }
            }
        }
        return instance;
    }

    private CrashStore(Context context){
        this.context = context;
    }

    /**
     * Returns the first regular file whose name is key followed by a colon and a suffix with no
     * further colon, so a key that is a prefix of another key does not match that key's file.
     * When the directory is absent it is created and null is returned.
     */
    private File findCrashFile(String key){
        File dir = new File(this.context.getFilesDir()+"/crash");
        if( !dir.exists()){
            dir.mkdirs();
        }else{
            File[] files = dir.listFiles();
            for(int i=0;i<files.length;i++){
                if( files[i].isFile() && files[i].getName().startsWith(key)
                        && files[i].getName().lastIndexOf(':') == key.length()){
                    return files[i];
                }
            }
        }
        return null;
    }

    /**
     * Splits the name on colons and returns the first part only when exactly two parts result; for
     * example "abc:3" gives "abc", while "a:b:3" or a null file gives an empty string.
     */
    public String getCrashKey(File file){
        String key = "";
        if( file == null ){
            return key;
        }
        String filename = file.getName();
        String[] array = filename.split(":");
        if( array.length == 2 ){
            key = array[0];
        }
        return key;
    }

    public ArrayList<File> listPendingFiles(){
        ArrayList<File> files = new ArrayList<File>();
        File dir = new File(this.context.getFilesDir()+"/crash");
        if( !dir.exists()){
            dir.mkdirs();
        }else{
            File[] fileList = dir.listFiles();
            for(int i=0;i<fileList.length;i++){
                String filename = fileList[i].getName();
                String[] array = filename.split(":");
                // A name without a colon splits into one part and is skipped; otherwise the last
                // part is read as the count.
                if( array.length >= 2 ){
                    int count = Integer.parseInt(array[array.length-1]);
                    if( count >= 1 && fileList[i].isFile() ){
                        files.add(fileList[i]);
                    }
                }
            }
        }
        return files;
    }

    public void saveCrash(String log, String key){
        if( !TextUtils.isEmpty(key) && !TextUtils.isEmpty(log)){
            synchronized (lock){
                File file = findCrashFile(key);
                if( file != null ){
                    String[] array = file.getName().split(":");
                    if( array.length < 2 ){
                        return;
                    }
                    // The count sits after the last colon, so "abc:2" is renamed to "abc:3" while
                    // its content stays as written on the first save.
                    int count = Integer.parseInt(array[array.length-1]);
                    count++;
                    String newName = context.getFilesDir()+"/crash/"+key+":"+String.valueOf(count);
                    file.renameTo(new File(newName));
                }else{
                    FileOutputStream os = null;
                    try{
                        os = new FileOutputStream(new File(context.getFilesDir()+"/crash/"+key+":"+"1"));
                        os.write(log.getBytes());
                        os.flush();
                    }catch (Exception e){
                        Logger.logThrowable(e);
                    }finally {
                        IoUtils.closeQuietly(os);
                    }
                }
            }
        }
    }
}
