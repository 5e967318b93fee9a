/*
 * Carries out the form writes by first loading the entity or row view through CustomEntityService
 * and turning request parameters into DTOs. It then hands the work to the proxy of a form-process
 * extension manager. Any status other than NOT_HANDLED takes the holder's result and raises a
 * webhook event, while NOT_HANDLED becomes a NO_HANDLER_PROCESSED error. Failures caught here come
 * back as an error set on the returned DTO. Saving and removing comments share one private routine
 * that checks the row, its comment permission and that the sub-entity belongs to the row.
 */
package io.lanrara.cms.entity.service;

import io.lanrara.cms.entity.domain.Author;
import io.lanrara.cms.entity.domain.FieldValue;
import io.lanrara.cms.entity.domain.SubEntity;
import io.lanrara.cms.entity.domain.dto.CustomEntityDTO;
import io.lanrara.cms.entity.domain.dto.DataRowDTO;
import io.lanrara.cms.entity.domain.dto.FieldDTO;
import io.lanrara.cms.entity.domain.dto.SubEntityDTO;
import io.lanrara.cms.entity.exception.CustomEntityException;
import io.lanrara.cms.entity.service.extension.CustomEntityFormProcessExtensionManager;
import io.lanrara.cms.entity.service.type.CustomEntityErrorType;
import io.lanrara.cms.entity.service.type.SubEntityProcessType;
import io.lanrara.cms.webhook.event.WebhookCmsEvent;
import io.lanrara.cms.webhook.event.type.DataRowEndpointType;
import io.lanrara.cms.webhook.event.type.SubEntityEndpointType;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.Paging;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("unused")
@Service("rcmCustomEntityFormService")
public class CustomEntityFormServiceImpl implements CustomEntityFormService {

    @Resource(name = "rcmCustomEntityService")
    protected CustomEntityService customEntityService;

    @Resource(name="rcmCustomEntityFormProcessExtensionManager")
    protected CustomEntityFormProcessExtensionManager extensionManager;

    @Override
    @Transactional
    public CustomEntityDTO saveDataRow(HttpServletRequest request, String alias, Long dataRowId, Paging paging) {
        CustomEntityDTO dto = getConfiguredCustomEntityDTO(alias, dataRowId, paging);
        // Returns early on a load failure, so no extension runs and no webhook fires.
        if (dto.isError()) {
            return dto;
        }

        // The form data is built from the request alone. Its id stays null for a new row.
        DataRowDTO formData = getFormDataToDataRowDTO(request, dataRowId);

        // The holder starts with the loaded DTO, so an extension can read the entity's setup and
        // replace the result.
        ExtensionResultHolder<CustomEntityDTO> erh = new ExtensionResultHolder<CustomEntityDTO>().withResult(dto);
        try {
            ExtensionResultStatusType statusType;
            // A null row id means add; any id means update of that row.
            if (dataRowId == null) {
                statusType = extensionManager.getProxy().processAddDataRow(erh, formData);
            } else {
                statusType = extensionManager.getProxy().processUpdateDataRow(erh, formData);
            }
            if (!statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                // if extension handled then get result;
                dto = erh.getResult();

                // The same null test picks the event, which is raised with the submitted form data
                // rather than with the returned DTO.
                DataRowEndpointType endpointType = dataRowId != null
                        ? DataRowEndpointType.DATA_ROW_DATA_ROW_UPDATED
                        : DataRowEndpointType.DATA_ROW_DATA_ROW_CREATED;
                WebhookCmsEvent.raise(endpointType, formData);
            } else {
                // DTO has to be set with error message.
                ErrorDTO errorDTO = CustomEntityErrorBuilder.getError(CustomEntityErrorType.NO_HANDLER_PROCESSED);
                // The loaded DTO is returned with the error attached, and no event is raised.
                dto.setError(errorDTO);
            }
        } catch (CustomEntityException e) {
            // in case exception thrown
            dto = erh.getResult();
            ErrorDTO errorDTO = dto.getError() == null ? new ErrorDTO() : dto.getError();
            errorDTO.setStatus(e.getStatus());
            errorDTO.setMessage(e.getMessage());
            dto.setError(errorDTO);
        }

        return dto;
    }

    @Override
    @Transactional
    public CustomEntityDTO removeDataRow(HttpServletRequest request, String alias, Long dataRowId) {
        // The paging comes from the request here. The comment routine, by contrast, uses a default
        // Paging.
        CustomEntityDTO dto = getConfiguredCustomEntityDTO(alias, dataRowId, new Paging(request));
        if (dto.isError()) {
            return dto;
        }
        // The row is taken before the extension runs, so the delete event carries the row as it
        // was loaded.
        DataRowDTO dataRowDTO = dto.getDataRows().get(0);

        ExtensionResultHolder<CustomEntityDTO> erh = new ExtensionResultHolder<CustomEntityDTO>().withResult(dto);
        try {
            // The password from the author.password parameter becomes an empty string when absent,
            // so the extension never gets null.
            ExtensionResultStatusType statusType = extensionManager.getProxy().processRemoveDataRow(erh, dataRowId, StringUtils.defaultString(request.getParameter("author.password")));
            if (!statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                dto = erh.getResult();
                WebhookCmsEvent.raise(DataRowEndpointType.DATA_ROW_DATA_ROW_DELETED, dataRowDTO);
            } else {
                dto.setError(CustomEntityErrorBuilder.getError(CustomEntityErrorType.NO_HANDLER_PROCESSED));
            }
        } catch (CustomEntityException e) {
            // Unlike saveDataRow, the error is rebuilt from the exception's error type, and the
            // loaded DTO is returned rather than the holder's result.
            dto.setError(CustomEntityErrorBuilder.getError(e.getCustomEntityErrorType()));
        }

        return dto;
    }

    /**
     * Each check sets error and skips the steps after it. At the end, a non-null error replaces
     * any partly built result with an empty SubEntityDTO that carries only that error.
     */
    private SubEntityDTO processWithSubEntity(SubEntityProcessType processType, HttpServletRequest request, String alias, Long dataRowId, Long subEntityId) {
        SubEntityDTO subEntityDTO = null;
        ErrorDTO error = null;

        // Loads the row's view with default paging. A view error is passed through unchanged.
        CustomEntityDTO dto = customEntityService.getView(alias, dataRowId, new Paging());

        if (dto.isError()) {
            error = dto.getError();
        } else {
            // An empty row list or a null first row both give NO_RECORD_DATA_ROW.
            if (CollectionUtils.isEmpty(dto.getDataRows()) || dto.getDataRows().get(0) == null) {
                error = CustomEntityErrorBuilder.getError(CustomEntityErrorType.NO_RECORD_DATA_ROW);
            } else {
                DataRowDTO dataRowDTO = dto.getDataRows().get(0);
                // The row's comment permission gates add, update and remove alike. The error is
                // NO_AUTH_TO_REMOVE for removal, NO_AUTH_TO_CREATE when subEntityId is null, and
                // NO_AUTH_TO_UPDATE otherwise; for example, saving with subEntityId 5 gives
                // NO_AUTH_TO_UPDATE.
                if (!dataRowDTO.isAbleComment()) {
                    error = CustomEntityErrorBuilder.getError(processType.equals(SubEntityProcessType.REMOVE) ? CustomEntityErrorType.NO_AUTH_TO_REMOVE
                            : subEntityId == null ? CustomEntityErrorType.NO_AUTH_TO_CREATE : CustomEntityErrorType.NO_AUTH_TO_UPDATE);
                } else {
                    SubEntity subEntity = null;
                    if (subEntityId != null) {
                        // A missing sub-entity reports the same NO_RECORD_DATA_ROW code as a
                        // missing row.
                        subEntity = customEntityService.findSubEntityById(subEntityId);
                        if (subEntity == null) {
                            error = CustomEntityErrorBuilder.getError(CustomEntityErrorType.NO_RECORD_DATA_ROW);
                        } else if (!Objects.equals(subEntity.getDataRow().getId(), dataRowId)) {
                            error = CustomEntityErrorBuilder.getError(CustomEntityErrorType.BAD_REQUEST);
                        } else {
                            // Each of content, title and tags takes the request value when it is
                            // non-blank, else the stored value. A title sent as spaces keeps the
                            // stored title. Id, author and timestamps always come from the stored
                            // sub-entity.
                            subEntityDTO = new SubEntityDTO()
                                    .withId(subEntity.getId())
                                    .withAuthor(subEntity.getAuthor())
                                    .withContent(StringUtils.defaultIfBlank(request.getParameter("content"), subEntity.getContent()))
                                    .withTitle(StringUtils.defaultIfBlank(request.getParameter("title"), subEntity.getTitle()))
                                    .withTags(StringUtils.defaultIfBlank(request.getParameter("tags"), subEntity.getTags()))
                                    .withCreatedAt(subEntity.getCreatedAt())
                                    .withUpdatedAt(subEntity.getUpdatedAt());
                        }
                    } else {
                        // With no subEntityId, the author comes wholly from request parameters and
                        // both timestamps are set to now by two separate calls.
                        Author author = new Author();
                        author.setName(request.getParameter("author.name"));
                        author.setEmailAddress(request.getParameter("author.emailAddress"));
                        author.setPassword(request.getParameter("author.password"));

                        subEntityDTO = new SubEntityDTO()
                                .withAuthor(author)
                                .withTitle(request.getParameter("title"))
                                .withContent(request.getParameter("content"))
                                .withTags(request.getParameter("tags"))
                                .withCreatedAt(LocalDateTime.now())
                                .withUpdatedAt(LocalDateTime.now());
                    }

                    // The extension runs only when every earlier check passed.
                    if (error == null) {
                        ExtensionResultHolder<SubEntityDTO> erh = new ExtensionResultHolder<SubEntityDTO>().withResult(subEntityDTO);
                        ExtensionResultStatusType statusType;
                        // Removal and update pass the stored sub-entity and the request password,
                        // empty if absent. Add passes only the row id.
                        if (processType.equals(SubEntityProcessType.REMOVE)) {
                            statusType = extensionManager.getProxy().processRemoveSubEntity(erh, dataRowId, subEntity,
                                    StringUtils.defaultString(request.getParameter("author.password")));
                        } else {
                            if (subEntityId == null) {
                                statusType = extensionManager.getProxy().processAddSubEntity(erh, dataRowId);
                            } else {
                                statusType = extensionManager.getProxy().processUpdateSubEntity(erh, dataRowId, subEntity,
                                        StringUtils.defaultString(request.getParameter("author.password")));
                            }
                        }
                        // The event type follows the same branches as the call above and is raised
                        // with the holder's result.
                        if (!statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                            subEntityDTO = erh.getResult();
                            SubEntityEndpointType endpointType;
                            if (processType.equals(SubEntityProcessType.REMOVE)) {
                                endpointType = SubEntityEndpointType.CUSTOM_ENTITY_SUB_ENTITY_DELETED;
                            } else {
                                if (subEntityId == null) {
                                    endpointType = SubEntityEndpointType.CUSTOM_ENTITY_SUB_ENTITY_CREATED;
                                } else {
                                    endpointType = SubEntityEndpointType.CUSTOM_ENTITY_SUB_ENTITY_UPDATED;
                                }
                            }
                            WebhookCmsEvent.raise(endpointType, subEntityDTO);
                        } else {
                            error = CustomEntityErrorBuilder.getError(CustomEntityErrorType.NO_HANDLER_PROCESSED);
                        }
                    }
                }
            }
        }

        // Overrides whatever DTO was built, so callers see either a result or an error-only DTO.
        if (error != null) {
            subEntityDTO = new SubEntityDTO();
            subEntityDTO.setError(error);
        }

        return subEntityDTO;
    }

    @Override
    @Transactional
    public SubEntityDTO saveComment(HttpServletRequest request, String alias, Long dataRowId, Long subEntityId) {
        // When subEntityId is null this adds a comment; otherwise it updates that comment.
        return processWithSubEntity(SubEntityProcessType.SAVE, request, alias, dataRowId, subEntityId);
    }

    @Override
    @Transactional
    public SubEntityDTO removeComment(HttpServletRequest request, String alias, Long dataRowId, Long subEntityId) {
        // Removal goes through the same row, permission and ownership checks as saving.
        return processWithSubEntity(SubEntityProcessType.REMOVE, request, alias, dataRowId, subEntityId);
    }

    /**
     * handle form data and map to dto
     *
     * @param request
     * @param dataRowId
     * @return
     */
    private DataRowDTO getFormDataToDataRowDTO(HttpServletRequest request, Long dataRowId) {
        // Walks every request parameter and uses only the first value of each. Keys containing
        // FieldValue.FIELD_SEPARATOR become additional fields, and title and content become plain
        // fields. Keys starting with author. fill the Author, hidden and tags set row properties,
        // and all other keys are ignored.
        DataRowDTO formData = new DataRowDTO().withId(dataRowId);
        Author author = new Author();
        for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
            String key = entry.getKey();
            // The separator test runs first, so a key such as author.x that also contains the
            // separator is stored as a field.
            boolean additionalField = StringUtils.contains(key, FieldValue.FIELD_SEPARATOR);
            if (additionalField || StringUtils.equalsAny(key, "title", "content")) {
                formData.addField(new FieldDTO().withName(key).withValue(entry.getValue()[0]).withAdditionalField(additionalField));
            } else {
                if (StringUtils.startsWith(key, "author.")) {
                    String value = entry.getValue()[0];
                    // Author keys other than these three fall through the switch and are dropped.
                    switch (key) {
                        case "author.name" : author.setName(value); break;
                        case "author.emailAddress" : author.setEmailAddress(value); break;
                        case "author.password" : author.setPassword(value); break;
                    }
                } else {
                    if (StringUtils.equals(key, "hidden")) {
                        // BooleanUtils.toBoolean gives true for values such as true, on or yes in
                        // any case, and false for anything else.
                        formData.setHidden(BooleanUtils.toBoolean(entry.getValue()[0]));
                    } else if (StringUtils.equals(key, "tags")) {
                        formData.setTags(entry.getValue()[0]);
                    }
                }
            }
        }
        // The Author is set even when no author parameters were sent.
        formData.setAuthor(author);
        return formData;
    }

    /**
     * load customEntityDTO by alias, or the view of the data row when dataRowId is given
     *
     * @param alias
     * @param dataRowId
     * @param paging
     * @return
     */
    private CustomEntityDTO getConfiguredCustomEntityDTO(String alias, Long dataRowId, Paging paging) {
        // Only the alias lookup declares CustomEntityException, and here it is turned into an
        // error DTO. The view branch returns whatever getView produces.
        CustomEntityDTO dto;
        if (dataRowId == null) {
            try {
                dto = customEntityService.getCustomEntityDTOByAlias(alias, paging);
            } catch (CustomEntityException e) {
                dto = new CustomEntityDTO(CustomEntityErrorBuilder.getError(e.getCustomEntityErrorType()));
            }
        } else {
            dto = customEntityService.getView(alias, dataRowId, paging);
        }
        return dto;
    }
}
