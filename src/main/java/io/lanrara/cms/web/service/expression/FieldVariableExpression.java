/*
 * Exposes helpers under the name cmsField for a media field stored as JSON text. getMediaMap
 * parses the text into a map, and getMediaUrl takes that map's url entry.
 */
package io.lanrara.cms.web.service.expression;

import com.google.gson.Gson;

import io.lanrara.common.util.ExceptionUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.web.expression.BroadleafVariableExpression;
import org.springframework.stereotype.Component;

@Component("rcmFieldVariableExpression")
public class FieldVariableExpression implements BroadleafVariableExpression {

    @Override
    public String getName() {
        return "cmsField";
    }

    public String getMediaUrl(String val) {
    	Map<String,String> mediaMap = getMediaMap(val);
    	return mediaMap.get("url");
    }
    
    public Map<String,String> getMediaMap(String val) {
    	// Null or empty input skips parsing and gives an empty map, so getMediaUrl then returns
    	// null.
    	if (StringUtils.isEmpty(val)) {
    		return new HashMap<>();
    	}
    	Gson gson = new Gson();
    	// A parse failure is logged and turned into an empty map instead of propagating.
    	try {
    		return gson.fromJson(val, Map.class);
    	} catch (Exception e) {
			ExceptionUtil.printStackTrace(e);
			return new HashMap<>();
		}
	}
}
