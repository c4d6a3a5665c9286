/*
 * Date range whose bounds pass through DateJsonSerializer and DateJsonDeserializer in JSON, so
 * those classes decide how each bound appears on the wire, while the getters return the stored
 * Date.
 */
package cn.lorleto.taiyi.common.facade.search.range;

import cn.lorleto.taiyi.common.facade.jackson.DateJsonDeserializer;
import cn.lorleto.taiyi.common.facade.jackson.DateJsonSerializer;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.Date;

public class DateRange implements Range<Date>, Serializable {
    private static final long serialVersionUID = -3962058532104653169L;
    @JsonDeserialize(using = DateJsonDeserializer.class)
    @JsonSerialize(using = DateJsonSerializer.class)
	private Date lower;
    @JsonDeserialize(using = DateJsonDeserializer.class)
    @JsonSerialize(using = DateJsonSerializer.class)
	private Date upper;

	@Override
	public Date getLower() {
		return lower;
	}

	/**
	 * Setters keep the given Date reference as it is, with no copy, and either bound may be null.
	 */
	public void setLower(Date lower) {
		this.lower = lower;
	}

	@Override
	public Date getUpper() {
		return upper;
	}

	public void setUpper(Date upper) {
		this.upper = upper;
	}
}
