// Stand-in for the platform's data-driven enumeration entity: only the members this module calls.
package org.dalnovan.common.enumeration.domain;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;

@Entity
@Table(name = "BLC_DATA_DRVN_ENUM")
public class DataDrivenEnumerationImpl implements DataDrivenEnumeration {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ENUM_ID")
    protected Long id;

    @Column(name = "ENUM_KEY", unique = true)
    protected String key;

    @OneToMany(mappedBy = "type", targetEntity = DataDrivenEnumerationValueImpl.class, cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @OrderBy("id")
    protected List<DataDrivenEnumerationValue> enumValues = new ArrayList<>();

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public List<DataDrivenEnumerationValue> getEnumValues() {
        return enumValues;
    }

    @Override
    public <G extends DataDrivenEnumeration> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException {
        CreateResponse<G> createResponse = context.createOrRetrieveCopyInstance(this);
        if (createResponse.isAlreadyPopulated()) {
            return createResponse;
        }
        DataDrivenEnumeration cloned = createResponse.getClone();
        cloned.setKey(key);
        for (DataDrivenEnumerationValue value : enumValues) {
            DataDrivenEnumerationValue clonedValue = new DataDrivenEnumerationValueImpl();
            clonedValue.setKey(value.getKey());
            clonedValue.setDisplay(value.getDisplay());
            clonedValue.setType(cloned);
            cloned.getEnumValues().add(clonedValue);
        }
        return createResponse;
    }
}
