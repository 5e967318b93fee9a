/*
 * Holds one data row for transfer: its identity, author, timestamps, permission flags, counters,
 * tags, attributes, media, named fields and sub-entities. Tags are stored as a list but read and
 * written as one comma-separated string. Fields are keyed by name, and the ordered field list is
 * rebuilt from that map on each read. The add methods create their collection when it is null, so
 * they still work after a setter has stored null.
 */
package io.lanrara.cms.entity.domain.dto;

import io.lanrara.cms.entity.domain.Author;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.With;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.media.domain.MediaDto;

@With
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@EqualsAndHashCode
public class DataRowDTO implements Serializable {

    public static final String TAG_SPLIT_CODE = ",";

    private Long id;
    private Long customerId;
    private Author author;

    private LocalDateTime createdAt;
    private LocalDateTime updatedAt;

    private boolean hidden = false;
    private List<String> tags = new ArrayList<>();
    private Map<String, String> attributes = new HashMap<>();
    private Map<String, MediaDto> media = new HashMap<>();
    private Map<String, FieldDTO> fields = new HashMap<>();

    private boolean ableView = false;
    private boolean ableUpdate = false;
    private boolean ableRemove = false;
    private boolean ableComment = false;
    private int subEntitiesCount = 0;
    private int updateTimes = 0;
    private boolean passwordRequired = false;

    private List<FieldDTO> fieldList;
    private String metadata;
    List<SubEntityDTO> subEntities = new ArrayList<>();

    /**
     * Returns this so calls can be chained. A second entry with the same key replaces the first.
     */
    public DataRowDTO addMedia(String key, MediaDto dto) {
        if (media == null) {
            media = new HashMap<>();
        }
        media.put(key, dto);
        return this;
    }

    /**
     * Splits on commas and trims each piece, so " a, b ,c" becomes [a, b, c]. Null or blank input
     * keeps the current list, so tags cannot be cleared through this setter.
     */
    public void setTags(String tags) {
        if (StringUtils.isNotBlank(tags)) {
            this.tags = Stream.of(tags.split(TAG_SPLIT_CODE)).map(String::trim).collect(Collectors.toList());
        }
    }

    /**
     * Joins without spaces, so [a, b] gives "a,b". A null or empty list gives null, not an empty
     * string.
     */
    public String getTags() {
        if (CollectionUtils.isNotEmpty(this.tags)) {
            return this.tags.stream().collect(Collectors.joining(TAG_SPLIT_CODE));
        }
        return null;
    }

    /**
     * Parses the same way as setTags but changes this instance and returns it, while the Lombok
     * with methods return a new copy.
     */
    public DataRowDTO withTags(String tags) {
        if (StringUtils.isNotBlank(tags)) {
            this.tags = Stream.of(tags.split(TAG_SPLIT_CODE)).map(String::trim).collect(Collectors.toList());
        }
        return this;
    }

    public void addField(FieldDTO field) {
        if (fields == null) {
            fields = new HashMap<>();
        }
        // Fields are keyed by name, so a later field with the same name replaces the earlier one.
        fields.put(field.getName(), field);
    }

    public void addSubEntityDTO(SubEntityDTO subEntityDTO) {
        if (this.subEntities == null) {
            this.subEntities = new ArrayList<>();
        }

        this.subEntities.add(subEntityDTO);
    }

    // Rebuilt from the field map, ordered by field order
    public List<FieldDTO> getFieldList() {
        if (this.fieldList == null) {
            this.fieldList = new ArrayList<>();
        }
        // When the map is empty, the list already stored, or an empty one, is returned unchanged.
        // Every field must have a non-null order for the sort to work.
        if (MapUtils.isNotEmpty(fields)) {
            this.fieldList = new ArrayList<>(fields.values());
            Collections.sort(this.fieldList, new Comparator<FieldDTO>() {
                @Override
                public int compare(FieldDTO o1, FieldDTO o2) {
                    return o1.getFieldOrder().compareTo(o2.getFieldOrder());
                }
            });
        }
        return fieldList;
    }

    public String getFieldValue(String name) {
        // Returns null both when the name is absent and when that field's value is null.
        if (MapUtils.isNotEmpty(fields) && fields.containsKey(name)) {
            return fields.get(name).getValue();
        }
        return null;
    }

    public String getAttributeValue(String key) {
        if(this.attributes == null){
            return null;
        }
        return this.attributes.get(key);
    }
}
