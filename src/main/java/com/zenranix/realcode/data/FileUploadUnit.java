/*
 * Bundles an input stream with a number and a scanner response so they travel as one unit. The
 * constructor sets all three, and setters can replace them. The fields are package-private, so
 * code in the same package can read them directly. The class never opens, reads or closes the
 * stream.
 */
package com.zenranix.realcode.data;

import com.zenranix.realcode.response.SCANNER_RESPONSE;

import java.io.InputStream;

public class FileUploadUnit {
    InputStream inputStream;
    int num;
    SCANNER_RESPONSE scanner_response;
    public FileUploadUnit(InputStream _inputStream,int _num,SCANNER_RESPONSE _scanner_response)
    {
        inputStream = _inputStream;
        num = _num;
        scanner_response = _scanner_response;
    }


    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream _inputStream) {
        this.inputStream = _inputStream;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int _num) {
        this.num = _num;
    }

    public SCANNER_RESPONSE getScanner_response() {
        return scanner_response;
    }

    public void setScanner_response(SCANNER_RESPONSE _scanner_response) {
        this.scanner_response = _scanner_response;
    }

}
