/*
 * Declares form-driven writes on a custom entity's data rows and on the sub-entities attached to a
 * row. Each method reads its input from the servlet request, addresses the entity by alias and
 * returns a DTO.
 */
package io.lanrara.cms.entity.service;

import io.lanrara.cms.entity.domain.dto.CustomEntityDTO;
import io.lanrara.cms.entity.domain.dto.SubEntityDTO;
import io.lanrara.common.web.response.Paging;

import javax.servlet.http.HttpServletRequest;

public interface CustomEntityFormService {
    CustomEntityDTO saveDataRow(HttpServletRequest request, String alias, Long dataRowId, Paging paging);

    CustomEntityDTO removeDataRow(HttpServletRequest request, String alias, Long dataRowId);

    SubEntityDTO saveComment(HttpServletRequest request, String alias, Long dataRowId, Long subEntityId);

    SubEntityDTO removeComment(HttpServletRequest request, String alias, Long dataRowId, Long subEntityId);
}
