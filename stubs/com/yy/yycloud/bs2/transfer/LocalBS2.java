// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): there is no network, so the storage service is a folder
// on this machine (bs2 under java.io.tmpdir, or the folder the bs2.root property names): an object is the file
// bucket/key, its address a file: URI. The session token is still asked of the credentials, as the service asks.
package com.yy.yycloud.bs2.transfer;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.BS2ServiceException;
import com.yy.yycloud.bs2.model.BS2WebServiceRequest;
import com.yy.yycloud.bs2.model.CompleteMultiPartUploadRequest;
import com.yy.yycloud.bs2.model.CompleteMultiPartUploadResult;
import com.yy.yycloud.bs2.model.GetLastPartRequest;
import com.yy.yycloud.bs2.model.GetLastPartResult;
import com.yy.yycloud.bs2.model.InitMultiPartUploadRequest;
import com.yy.yycloud.bs2.model.InitMultiPartUploadResult;
import com.yy.yycloud.bs2.model.UploadOnceRequest;
import com.yy.yycloud.bs2.model.UploadOnceResult;
import com.yy.yycloud.bs2.model.UploadPartRequest;
import com.yy.yycloud.bs2.model.UploadPartResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class LocalBS2 implements BS2 {
    private final File root = new File(System.getProperty("bs2.root", new File(System.getProperty("java.io.tmpdir"), "bs2").getPath()));
    /** uploadId -> parts stored so far */
    private final Map<String, Integer> parts = new ConcurrentHashMap<String, Integer>();

    private void authorize(BS2WebServiceRequest<?> request) {
        if (request.getRequestCredentials() != null
                && request.getRequestCredentials().getSessionToken("upload", request.getKeyName(), request.getKeyName()) == null) {
            throw new BS2ServiceException("no session token for " + request.getKeyName());
        }
    }

    private File staging(String uploadId) {
        return new File(root, ".uploads/" + uploadId);
    }

    @Override
    public InitMultiPartUploadResult initMultiPartUpload(InitMultiPartUploadRequest request) {
        authorize(request);
        String uploadId = UUID.randomUUID().toString();
        File file = staging(uploadId);
        file.getParentFile().mkdirs();
        try {
            new FileOutputStream(file).close();
        } catch (IOException e) {
            throw new BS2ClientException(e.toString(), e);
        }
        parts.put(uploadId, 0);
        return new InitMultiPartUploadResult(uploadId);
    }

    @Override
    public GetLastPartResult getLastPart(GetLastPartRequest request) {
        Integer count = parts.get(request.getUploadId());
        if (count == null) {
            throw new BS2ServiceException("no upload " + request.getUploadId());
        }
        return new GetLastPartResult(request.getUploadId(), count - 1, staging(request.getUploadId()).length());
    }

    @Override
    public UploadPartResult uploadPart(UploadPartRequest request) {
        Integer count = parts.get(request.getUploadId());
        if (count == null) {
            throw new BS2ServiceException("no upload " + request.getUploadId());
        }
        long n = copy(request.getInput(), staging(request.getUploadId()), true, request.getPartSize());
        if (n > 0) {
            parts.put(request.getUploadId(), count + 1);
        }
        return new UploadPartResult(n);
    }

    @Override
    public CompleteMultiPartUploadResult completeMultiPartUpload(CompleteMultiPartUploadRequest request) {
        Integer count = parts.remove(request.getUploadId());
        if (count == null || count != request.getPartCount()) {
            throw new BS2ServiceException("part count " + request.getPartCount() + " does not match upload " + request.getUploadId());
        }
        File object = object(request);
        if (object.exists() && !object.delete() || !staging(request.getUploadId()).renameTo(object)) {
            throw new BS2ClientException("cannot store " + object);
        }
        return new CompleteMultiPartUploadResult(eTag(object), object.toURI().toString());
    }

    @Override
    public UploadOnceResult uploadOnce(UploadOnceRequest request) {
        authorize(request);
        File object = object(request);
        long n = copy(request.getInput(), object, false, Long.MAX_VALUE);
        if (request.getSize() != -1 && n != request.getSize()) {
            throw new BS2ClientException("input stream size not equals to size param");
        }
        return new UploadOnceResult(eTag(object), object.toURI().toString(), n);
    }

    private File object(BS2WebServiceRequest<?> request) {
        File object = new File(root, request.getBucketName() + "/" + request.getKeyName());
        object.getParentFile().mkdirs();
        return object;
    }

    private static long copy(InputStream in, File file, boolean append, long max) {
        byte[] buffer = new byte[64 * 1024];
        long total = 0;
        try {
            OutputStream out = new FileOutputStream(file, append);
            try {
                int n;
                while (total < max && (n = in.read(buffer, 0, (int) Math.min(buffer.length, max - total))) > 0) {
                    out.write(buffer, 0, n);
                    total += n;
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new BS2ClientException(e.toString(), e);
        }
        return total;
    }

    private static String eTag(File file) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    md5.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new BS2ClientException(e.toString(), e);
        }
    }
}
