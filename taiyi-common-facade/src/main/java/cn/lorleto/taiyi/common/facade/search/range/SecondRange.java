/*
 * Long range whose bounds go through SecondJsonSerializer and SecondJsonDeserializer in JSON, so
 * the JSON form of each bound is whatever those classes produce, while getters and setters pass
 * the stored Long on unchanged.
 */
package cn.lorleto.taiyi.common.facade.search.range;

import cn.lorleto.taiyi.common.facade.jackson.SecondJsonDeserializer;
import cn.lorleto.taiyi.common.facade.jackson.SecondJsonSerializer;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

public class SecondRange implements Range<Long>, Serializable {
    private static final long serialVersionUID = 8525994800251259209L;
    /**
     * Boxed Long rather than long, so an unset bound stays null instead of defaulting to zero.
     */
    @JsonDeserialize(using = SecondJsonDeserializer.class)
    @JsonSerialize(using = SecondJsonSerializer.class)
	private Long lower;
    @JsonDeserialize(using = SecondJsonDeserializer.class)
    @JsonSerialize(using = SecondJsonSerializer.class)
	private Long upper;

	@Override
	public Long getLower() {
		return lower;
	}

	public void setLower(Long lower) {
		this.lower = lower;
	}

	@Override
	public Long getUpper() {
		return upper;
	}

	public void setUpper(Long upper) {
		this.upper = upper;
	}
}
