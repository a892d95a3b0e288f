/*
 * Gson model for the top-level reply, holding "ResponseCode", "data" and "ResponseMessage"; only
 * the data list has a getter. Fields stay null when missing from the JSON. Equals, hashCode and
 * toString use all three fields in the order code, data, message.
 */
package applock.fingerprint.password.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Response {
    @SerializedName("ResponseMessage")
    private final String responseMessage;
    @SerializedName("data")
    private final List<DataItem> data;
    @SerializedName("ResponseCode")
    private final Integer responseCode;

    public final List<DataItem> getData() {
        return this.data;
    }

    /**
     * Mask 7 nulls all three fields.
     */
    public Response() {
        this(null, null, null, 7, null);
    }

    public Response(Integer responseCode, List<DataItem> data, String responseMessage) {
        this.responseCode = responseCode;
        this.data = data;
        this.responseMessage = responseMessage;
    }

    /**
     * Computes (h(code)*31 + h(data))*31 + h(message), with null counting as 0. With responseCode
     * 1 and the rest null, the result is 961.
     */
    public final int hashCode() {
        Integer responseCode = this.responseCode;
        int messageHash = 0;
        int hashCode = (responseCode != null ? responseCode.hashCode() : 0) * 31;
        List<DataItem> data = this.data;
        int hashCode2 = (hashCode + (data != null ? data.hashCode() : 0)) * 31;
        String responseMessage = this.responseMessage;
        if (responseMessage != null) {
            messageHash = responseMessage.hashCode();
        }

        return hashCode2 + messageHash;
    }

    public final String toString() {
        return "Response(responseCode=" + this.responseCode + ", data=" + this.data + ", responseMessage=" + this.responseMessage + ")";
    }

    /**
     * Bit 1 nulls responseCode, bit 2 nulls data and bit 4 nulls responseMessage.
     */
    public Response(Integer responseCode, List data, String responseMessage, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : responseCode, (mask & 2) != 0 ? null : data, (mask & 4) != 0 ? null : responseMessage);
    }

    /**
     * The data lists compare through List.equals, so each nested DataItem is compared list by
     * list.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Response) {
                Response response = (Response) obj;
                if (!Intrinsics.areEqual(this.responseCode, response.responseCode) || !Intrinsics.areEqual(this.data, response.data) || !Intrinsics.areEqual(this.responseMessage, response.responseMessage)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }
}
