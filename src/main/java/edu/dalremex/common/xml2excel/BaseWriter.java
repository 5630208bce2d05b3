/*
 * Abstract contract for writers that render an XML string onto a servlet response, with settable
 * font size and watermark, and report row and column counts.
 */
package edu.dalremex.common.xml2excel;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public abstract class BaseWriter
{
    /**
     * Output is written to the response, so write failures surface as IOException.
     */
    public abstract void generate(String xml,HttpServletResponse response)throws IOException;
    public abstract int getRowsStat();
    public abstract int getColsStat();
    public abstract void setFontSize(int sizeOfFont);
    public abstract void setWatermark(String watermark);
}
