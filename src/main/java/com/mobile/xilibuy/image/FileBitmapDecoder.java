/*
 * Decodes a cached image file through its file descriptor, using options that lower memory
 * pressure. Returns null when the file is missing, cannot be read or cannot be decoded.
 */
package com.mobile.xilibuy.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mobile.xilibuy.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileBitmapDecoder {
    public static Bitmap decodeFile(String filePath){
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        // Purgeable pixels with shareable input let older Android releases drop pixel data under
        // memory pressure and decode it again later.
        options.inPurgeable = true;
        // A 12288-byte (16 * 768) scratch buffer for the decoder.
        options.inTempStorage = new byte[16 * 768];
        options.inInputShareable = true;
        File file = new File(filePath);
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(file);
            bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, options);
        }catch (FileNotFoundException er){
            Logger.error("FileNotFoundException", er.getMessage());
        }catch (IOException e){
            Logger.error("IOException", e.getMessage());
        }finally {
            // The stream is closed on success and on every caught error.
            if(fs!=null){
                try{
                    fs.close();
                }catch (IOException e){
                    Logger.error("IOException", e.getMessage());
                }
            }
        }

        return bitmap;
    }
}
