/*
 * Defines the fixed set of entity kinds that can carry custom fields. Each instance pairs an order
 * code, a class-name type and a friendly label with the names used to reach the entity's attribute
 * records. CustomFieldSearchContext loads the attributeInterface and attributeEntityClass strings
 * with Class.forName, so each must name a class on the classpath. The remaining strings are
 * property and getter names that are only stored here.
 */
package io.lanrara.cms.field.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class CustomFieldTargetEntityType extends EnumType<CustomFieldTargetEntityType> {

	/**
	 * Order codes step by 100, from 100 to 1000. The type argument is a fully qualified entity
	 * class name, and lookupProperty may be a dotted path such as defaultSku.name.
	 */
	public final static CustomFieldTargetEntityType PRODUCT = new CustomFieldTargetEntityType(100, "org.dalnovan.core.catalog.domain.Product", "PRODUCT", "productAttributes", "getProductAttributes", "org.dalnovan.core.catalog.domain.ProductAttribute", "org.dalnovan.core.catalog.domain.ProductAttributeImpl", "defaultSku.name", "getProduct");
	public final static CustomFieldTargetEntityType CATEGORY = new CustomFieldTargetEntityType(200, "org.dalnovan.core.catalog.domain.Category", "CATEGORY", "categoryAttributes", "getCategoryAttributes", "org.dalnovan.core.catalog.domain.CategoryAttribute", "org.dalnovan.core.catalog.domain.CategoryAttributeImpl", "name", "getCategory");
	public final static CustomFieldTargetEntityType SKU = new CustomFieldTargetEntityType(300, "org.dalnovan.core.catalog.domain.Sku", "SKU", "skuAttributes", "getSkuAttributes", "org.dalnovan.core.catalog.domain.SkuAttribute", "org.dalnovan.core.catalog.domain.SkuAttributeImpl", "name", "getSku");
	public final static CustomFieldTargetEntityType CUSTOMER = new CustomFieldTargetEntityType(400, "org.dalnovan.profile.core.domain.Customer", "CUSTOMER", "customerAttributes", "getCustomerAttributes", "org.dalnovan.profile.core.domain.CustomerAttribute", "org.dalnovan.profile.core.domain.CustomerAttributeImpl", "username", "getCustomer");
	public final static CustomFieldTargetEntityType PAGE = new CustomFieldTargetEntityType(500, "org.dalnovan.cms.page.domain.Page", "PAGE", "pageAttributes", "getPageAttributes", "org.dalnovan.cms.page.domain.PageAttribute", "org.dalnovan.cms.page.domain.PageAttributeImpl", "name", "getPage");
	public final static CustomFieldTargetEntityType ORDER = new CustomFieldTargetEntityType(600, "org.dalnovan.core.order.domain.Order", "ORDER", "orderAttributes", "getOrderAttributes", "org.dalnovan.core.order.domain.OrderAttribute", "org.dalnovan.core.order.domain.OrderAttributeImpl", "orderNumber", "getOrder");
	/**
	 * The friendly type here is FULFILLMENTGROUP, without the underscore in the constant name, so
	 * any code that matches on it must use that spelling.
	 */
	public final static CustomFieldTargetEntityType FULFILLMENT_GROUP = new CustomFieldTargetEntityType(700, "org.dalnovan.core.order.domain.FulfillmentGroup", "FULFILLMENTGROUP", "fulfillmentGroupAttributes", "getFulfillmentGroupAttributes", "org.dalnovan.core.order.domain.FulfillmentGroupAttribute", "org.dalnovan.core.order.domain.FulfillmentGroupAttributeImpl", "order.name", "getFulfillmentGroup");
	public final static CustomFieldTargetEntityType OFFER = new CustomFieldTargetEntityType(800, "org.dalnovan.core.offer.domain.Offer", "OFFER", "offerAttributes", "getOfferAttributes", "org.dalnovan.core.offer.domain.OfferAttribute", "org.dalnovan.core.offer.domain.OfferAttributeImpl", "name", "getOffer");
	public final static CustomFieldTargetEntityType LOCATION = new CustomFieldTargetEntityType(900, "io.lanrara.core.location.domain.Location", "LOCATION", "locationAttributes", "getLocationAttributes", "org.dalnovan.core.location.domain.LocationAttribute", "org.dalnovan.core.location.domain.LocationAttributeImpl", "name", "getLocation");
	/**
	 * The attribute names here are prefixed with reviewDetail rather than review, and the lookup
	 * property is a dotted path through customer.
	 */
	public final static CustomFieldTargetEntityType REVIEW = new CustomFieldTargetEntityType(1000, "org.dalnovan.core.rating.domain.ReviewDetail", "REVIEW", "reviewDetailAttributes", "getReviewDetailAttributes", "org.dalnovan.core.rating.domain.ReviewDetailAttribute", "org.dalnovan.core.rating.domain.ReviewDetailAttributeImpl", "customer.username", "getReviewDetail");

	/**
	 * Name of the entity property that holds its attribute collection, for example
	 * productAttributes for PRODUCT.
	 */
	private String attributeProperty;
	/**
	 * Name of the getter for that collection, for example getProductAttributes for PRODUCT.
	 */
	private String attributeGetter;
	/**
	 * Fully qualified attribute type name, which a search context resolves into its interface
	 * class.
	 */
	private String attributeInterface;
	/**
	 * Fully qualified attribute implementation class name, which a search context resolves into
	 * its entity class.
	 */
	private String attributeEntityClass;
	/**
	 * Property name or dotted path stored for each entity, for example username for CUSTOMER and
	 * order.name for FULFILLMENT_GROUP.
	 */
	private String lookupProperty;
	/**
	 * Getter name stored for each entity, for example getProduct for PRODUCT.
	 */
	private String parentGetter;

	/**
	 * order, type and friendlyType go to EnumType; the other six strings are kept as given and are
	 * not checked.
	 */
	public CustomFieldTargetEntityType(int order, String type, String friendlyType, String attributeProperty, String attributeGetter,
	                                   String attributeInterface, String attributeEntityClass, String lookupProperty, String parentGetter) {
		super(order, type, friendlyType);
		this.attributeProperty = attributeProperty;
		this.attributeGetter = attributeGetter;
		this.attributeInterface = attributeInterface;
		this.attributeEntityClass = attributeEntityClass;
		this.lookupProperty = lookupProperty;
		this.parentGetter = parentGetter;
	}

	public String getAttributeProperty() {
		return attributeProperty;
	}

	public String getAttributeGetter() {
		return attributeGetter;
	}

	public String getAttributeInterface() {
		return attributeInterface;
	}

	public String getAttributeEntityClass() {
		return attributeEntityClass;
	}

	public String getLookupProperty() {
		return lookupProperty;
	}

	public String getParentGetter() {
		return parentGetter;
	}
}
