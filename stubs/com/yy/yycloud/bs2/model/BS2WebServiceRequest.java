// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): what every storage request carries (object, headers, retries, time-outs, credentials).
package com.yy.yycloud.bs2.model;

import com.yy.yycloud.bs2.auth.BS2SessionCredentials;
import com.yy.yycloud.bs2.dns.DnsResolver;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class BS2WebServiceRequest<T extends BS2WebServiceRequest> {
    private String bucketName;
    private String keyName;
    private final Map<String, String> customRequestHeaders = new HashMap<String, String>();
    private final Map<String, String> customQueryParameters = new HashMap<String, String>();
    private Integer retryTimes;
    private Integer retryInterval;
    private Integer connectTimeout;
    private Integer readTimeout;
    private Integer writeTimeout;
    private BS2SessionCredentials requestCredentials;
    private DnsResolver dnsResolver;

    public T withBucketName(String bucketName) {
        this.bucketName = bucketName;
        return (T) this;
    }

    public String getBucketName() {
        return bucketName;
    }

    public T withKeyName(String keyName) {
        this.keyName = keyName;
        return (T) this;
    }

    public String getKeyName() {
        return keyName;
    }

    public void putCustomRequestHeader(String name, String value) {
        customRequestHeaders.put(name, value);
    }

    public Map<String, String> getCustomRequestHeaders() {
        return customRequestHeaders;
    }

    public void putCustomQueryParameter(String name, String value) {
        customQueryParameters.put(name, value);
    }

    public Map<String, String> getCustomQueryParameters() {
        return customQueryParameters;
    }

    public T withRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return (T) this;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public Integer getRetryTimes() {
        return retryTimes;
    }

    public T withRetryInterval(int retryInterval) {
        this.retryInterval = retryInterval;
        return (T) this;
    }

    public Integer getRetryInterval() {
        return retryInterval;
    }

    public T withConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return (T) this;
    }

    public Integer getConnectTimeout() {
        return connectTimeout;
    }

    public T withReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return (T) this;
    }

    public Integer getReadTimeout() {
        return readTimeout;
    }

    public T withWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
        return (T) this;
    }

    public Integer getWriteTimeout() {
        return writeTimeout;
    }

    public T withRequestCredentials(BS2SessionCredentials requestCredentials) {
        this.requestCredentials = requestCredentials;
        return (T) this;
    }

    public BS2SessionCredentials getRequestCredentials() {
        return requestCredentials;
    }

    public T withDnsResolver(DnsResolver dnsResolver) {
        this.dnsResolver = dnsResolver;
        return (T) this;
    }

    public DnsResolver getDnsResolver() {
        return dnsResolver;
    }
}
