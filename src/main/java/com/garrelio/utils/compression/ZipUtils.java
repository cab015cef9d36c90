/*
 * Decompresses byte arrays in two formats: zlib-wrapped deflate data through an Inflater, and gzip
 * data through a GZIPInputStream. Both string methods decode the result as UTF-8.
 * decompressToString builds on inflate, while gunzipToString reads its own stream; the methods
 * share no state and can be called in any order. Failures are printed and reported by returning
 * null rather than thrown.
 */
package com.garrelio.utils.compression;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;

import okhttp3.internal.Util;

/**
 * @description:压缩工具类
 */
public class ZipUtils {

    /**
     * @description：解压之后获得的字节数组转成字符串
     * @params 字节数组
     * @return 字符串
     */
    public static String decompressToString(byte[] bytes){
        // inflate returns null only when the data is not valid deflate input, so that null is
        // passed on instead of decoded.
        byte[] bytes_ = inflate(bytes);
        if (bytes_ == null) {
            return null;
        }
        try{
            // UTF-8 is a charset every Java platform must support, so the catch below is not
            // expected to run in practice.
            return new String(bytes_,0,bytes_.length,"UTF-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @description:解压字节数组
     * @param bytes 字节数组
     * @return 解压后的字节数据
     */
    public static byte[] inflate(byte[] bytes){

        Inflater decompresser = new Inflater();
        // With an empty input, needsInput is true at once, so the loop is skipped and an empty
        // array is returned.
        int length = bytes.length;
        decompresser.setInput(bytes,0,length);//设置输入压缩数组
        List<Byte> byteList = new ArrayList<>();
        byte[] bytes_ = null;

        try{
            // The whole input is given at once, so needing more input means it is used up; the
            // loop also stops at the end of the stream or when a preset dictionary is required.
            while (!decompresser.needsInput() && !decompresser.finished() && !decompresser.needsDictionary()){
                // Each round fills a buffer the size of the compressed input. For example, 100
                // compressed bytes inflating to 350 take rounds of 100, 100, 100 and 50.
                byte[] tempBytes = new byte[length];
                int result = decompresser.inflate(tempBytes);
                for(int i=0;i<result;i++){
                    byteList.add(tempBytes[i]);
                }
            }
            // Copies the bytes collected across rounds into one array of exactly the inflated
            // length.
            bytes_ = new byte[byteList.size()];

            for(int i=0;i<bytes_.length;i++){
                bytes_[i] = byteList.get(i);
            }
        }catch (DataFormatException e){
            e.printStackTrace();
        }

        // Releases the inflater's native memory on both the success path and the
        // DataFormatException path.
        decompresser.end(); //结束解压

        return bytes_;
    }







    //Gzip解压数据
    public static String gunzipToString(byte[] data) {
        ByteArrayInputStream is = null;
        GZIPInputStream gzipInputStream = null;
        try {
            int size = 0;
            is = new ByteArrayInputStream(data);
            // The input length sets both the stream buffer size and the read chunk size, while bos
            // grows to hold any decompressed length.
            gzipInputStream = new GZIPInputStream(is, data.length);
            byte[] buffer = new byte[data.length];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // read returns -1 at the end of the gzip stream, and each chunk of size bytes is
            // appended in order.
            while ((size = gzipInputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, size);
            }

            //这里指定编码，解决中文乱码
            String jsonResult = new String(bos.toByteArray(), "UTF-8");
            return jsonResult;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed on every path, and errors while closing are ignored.
            Util.closeQuietly(gzipInputStream);
            Util.closeQuietly(is);
        }
        return null;
    }
}
