package com.b.a.text;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

import sun.nio.cs.Surrogate;

/**
 * CharsetEncoder implementation based on character and page tables.
 *
 * Every encoded character occupies a single output byte; surrogates
 * are reported as malformed or unmappable.
 */
public abstract class TableCharsetEncoder extends CharsetEncoder {

    private String charTable;
    private short[] pageTable;
    private int shift;
    private int lowMask;
    private int highMask;
    private Surrogate.Parser surrogateParser;

    @Override
    public boolean canEncode(char c) {
        return charTable.charAt(pageTable[(c & highMask) >> shift] + (c & lowMask)) != '\u0000';
    }

    private CoderResult encodeBuffer(CharBuffer src, ByteBuffer dst) {
        int mark = src.position();

        try {
            while(src.hasRemaining()) {
                char inputChar = src.get();

                if(Surrogate.is(inputChar)) {
                    // Let Sun's Surrogate parser do the work
                    if(surrogateParser.parse(inputChar, src) < 0) return surrogateParser.error();
                    return surrogateParser.unmappableResult();
                }

                if(inputChar >= 0xFFFE) {
                    return CoderResult.unmappableForLength(1);
                }

                if(!dst.hasRemaining()) {
                    return CoderResult.OVERFLOW;
                }

                char outputChar = charTable.charAt(pageTable[(inputChar & highMask) >> shift] + (inputChar & lowMask));

                if(outputChar == '\u0000' && inputChar != '\u0000') {
                    return CoderResult.unmappableForLength(1);
                }

                mark++;
                dst.put((byte)outputChar);
            }

            return CoderResult.UNDERFLOW;
        } finally {
           ((Buffer) src).position(mark);
        }
    }

    private CoderResult encodeArray(CharBuffer src, ByteBuffer dst) {
        char[] inputArray = src.array();
        int inputIndex = src.arrayOffset() +  src.position();
        int inputEndIndex = src.arrayOffset() + src.limit();
        if(inputIndex > inputEndIndex) inputIndex = inputEndIndex;

        byte[] outputArray = dst.array();
        int outputIndex = dst.arrayOffset() + dst.position();
        int outputEndIndex = dst.arrayOffset() + dst.limit();
        if(outputIndex > outputEndIndex) outputIndex = outputEndIndex;

        CoderResult result;

        try {
            while(true) {
                if(inputIndex < inputEndIndex) {
                    char inputChar = inputArray[inputIndex];

                    if(Surrogate.is(inputChar)) {
                        if(surrogateParser.parse(inputChar, inputArray, inputIndex, inputEndIndex) < 0) {
                            result = surrogateParser.error();
                        } else {
                            result = surrogateParser.unmappableResult();
                        }

                        break;
                    }

                    if(inputChar >= 0xFFFE) {
                        result = CoderResult.unmappableForLength(1);
                        break;
                    }

                    if(outputEndIndex - outputIndex <= 0) {
                        result = CoderResult.OVERFLOW;
                        break;
                    }

                    char outputChar = charTable.charAt(pageTable[(inputChar & highMask) >> shift] + (inputChar & lowMask));

                    if(outputChar == '\u0000' && inputChar != '\u0000') {
                        result = CoderResult.unmappableForLength(1);
                        break;
                    }

                    inputIndex++;

                    outputArray[outputIndex++] = (byte)outputChar;
                } else {
                    result = CoderResult.UNDERFLOW;
                    break;
                }
            }

        } finally {
            ((Buffer) src).position(inputIndex - src.arrayOffset());
            ((Buffer) dst).position(outputIndex - dst.arrayOffset());
        }

        return result;
    }

    @Override
    protected CoderResult encodeLoop(CharBuffer cb, ByteBuffer bb) {
        if(cb.hasArray() && bb.hasArray()) {
            return encodeArray(cb, bb);
        }

        return encodeBuffer(cb, bb);
    }

    protected TableCharsetEncoder(Charset cs, short[] pageTable, String charTable, int highMask, int lowMask, int shift) {
        super(cs, 1, 1);
        this.pageTable = pageTable;
        this.charTable = charTable;
        this.highMask = highMask;
        this.lowMask = lowMask;
        this.shift = shift;
        this.surrogateParser = new Surrogate.Parser();
    }
}
