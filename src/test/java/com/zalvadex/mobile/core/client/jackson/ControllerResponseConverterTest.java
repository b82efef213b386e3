/*
 * Feeds JSON strings through the response converter from JacksonConverterFactory, as Retrofit
 * would, and checks how ControllerResponse reports success, data and errors. The target type is
 * taken from the generic return type of the one-method Api interface.
 */
package com.zalvadex.mobile.core.client.jackson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import java.io.IOException;
import java.lang.annotation.Annotation;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;

/** Server replies read through the app's Jackson converter into its envelope. */
public class ControllerResponseConverterTest {

    /**
     * customer() exists only so that its return type supplies the full parameterized
     * ControllerResponse<CustomerDetailDto>. A Class literal would lose the type argument.
     */
    interface Api {
        ControllerResponse<CustomerDetailDto> customer();
    }

    @SuppressWarnings("unchecked")
    private static ControllerResponse<CustomerDetailDto> read(String json) throws Exception {
        // Turning off FAIL_ON_UNKNOWN_PROPERTIES lets a reply carry fields the DTOs do not
        // declare.
        ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // No annotations and a null Retrofit instance are passed. The cast is unchecked because
        // the factory returns a Converter<ResponseBody, ?>.
        return (ControllerResponse<CustomerDetailDto>) new JacksonConverterFactory(mapper)
                .responseBodyConverter(Api.class.getDeclaredMethod("customer").getGenericReturnType(), new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.get("application/json"), json));
    }

    @Test
    public void errorReplyCarriesItsErrorTypeAndIsNotOk() throws Exception {
        ControllerResponse<CustomerDetailDto> r = read("{\"success\":false,\"data\":null,\"errorType\":\"INCORRECT_PASSWORD\","
                + "\"errors\":[{\"messageKey\":\"login.failed\",\"errorType\":\"INCORRECT_PASSWORD\"}]}");
        // A reply with success false is never OK, and its first error's type and message key are
        // read from the errors list.
        assertFalse(r.isResponseOk());
        assertEquals(ErrorType.INCORRECT_PASSWORD, r.getFirstErrorTypeOrNull());
        assertEquals("login.failed", r.getErrors().get(0).getMessageKey());
    }

    @Test
    public void successNeedsDataToBeOk() throws Exception {
        ControllerResponse<CustomerDetailDto> ok = read("{\"success\":true,\"data\":{\"id\":7,\"firstName\":\"Ana\"},\"errors\":[]}");
        assertTrue(ok.isResponseOk());
        assertEquals(Long.valueOf(7), ok.getData().getId());
        assertEquals("Ana", ok.getData().getFirstName());
        assertNull(ok.getFirstErrorTypeOrNull());

        // A reply with success true but null data is not OK, so being OK needs both success and
        // data.
        assertFalse(read("{\"success\":true,\"data\":null,\"errors\":[]}").isResponseOk());
    }

    @Test(expected = IOException.class)
    public void aReplyCutOffMidwayFailsTheCall() throws Exception {
        // The JSON ends in the middle of a string. Jackson reports this as a
        // JsonProcessingException, which is an IOException and is thrown out of convert.
        read("{\"success\":true,\"data\":{\"id\":7,\"firstName\":\"An");
    }
}
