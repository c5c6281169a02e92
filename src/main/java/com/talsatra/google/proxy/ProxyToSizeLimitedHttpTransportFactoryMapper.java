package com.talsatra.google.proxy;

import org.apache.http.HttpResponseInterceptor;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.HttpClientBuilder;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The default mapper, except that a response body larger than {@link #MAX_RESPONSE_BYTES} fails
 * with an IOException once the limit is passed, instead of being read whole.
 */
public class ProxyToSizeLimitedHttpTransportFactoryMapper extends ProxyToHttpTransportFactoryMapper {

  public static final long MAX_RESPONSE_BYTES = 10L * 1024 * 1024;

  @Override
  protected HttpClientBuilder customize(HttpClientBuilder builder) {
    return builder.addInterceptorLast((HttpResponseInterceptor) (response, context) -> {
      if (response.getEntity() != null) {
        response.setEntity(new HttpEntityWrapper(response.getEntity()) {
          @Override
          public InputStream getContent() throws IOException {
            return new SizeLimitedInputStream(super.getContent());
          }
        });
      }
    });
  }

  private static class SizeLimitedInputStream extends FilterInputStream {
    private long count;

    SizeLimitedInputStream(InputStream in) {
      super(in);
    }

    @Override
    public int read() throws IOException {
      byte[] b = new byte[1];
      return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
      int read = super.read(buffer, offset, length);
      count += Math.max(read, 0);
      if (count > MAX_RESPONSE_BYTES) {
        throw new IOException("Response is larger than " + MAX_RESPONSE_BYTES + " bytes");
      }
      return read;
    }
  }
}
