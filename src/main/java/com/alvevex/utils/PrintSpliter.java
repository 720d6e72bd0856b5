/*
 * Cuts a bitmap into equal horizontal strips that each span the full width, for printing in parts.
 */
package com.alvevex.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class PrintSpliter {


   /**
    * pageHeight is the strip count, and each strip is height/pageHeight rows tall: 100 rows into 3
    * strips gives 33-row strips at 0, 33 and 66, dropping the last row.
    */
   public ArrayList<Bitmap> splitImage(Bitmap bitmap, int pageWidth, int pageHeight){
       // Zero counts become 1, so the division below can't fail.
       if(pageWidth==0) {
           pageWidth = 1;
       }
       if(pageHeight==0) {
           pageHeight = 1;
       }
        ArrayList<Bitmap> arrayList = new ArrayList<Bitmap>(pageWidth);

        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);

        int start =0;
        int pagesize=bitmap.getHeight()/pageHeight;
        // slices are always taken across the full width
        int pagewidth=bitmap.getWidth();
        for(int i=0;i<pageHeight;i++){

            arrayList.add(Bitmap.createBitmap(bmp,0,start,pagewidth,pagesize));
            start+=pagesize;
        }

        return arrayList;
    }
}
