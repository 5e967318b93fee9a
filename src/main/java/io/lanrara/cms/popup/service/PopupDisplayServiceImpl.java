/*
 * Spring service that adapts PopupService results into PopupDTOs for the display layer. The list
 * call uses the current request's locale and skips the lookup entirely when no request context is
 * bound to the thread.
 */
package io.lanrara.cms.popup.service;

import io.lanrara.cms.popup.domain.Popup;
import io.lanrara.cms.popup.service.dto.PopupDTO;
import io.lanrara.cms.popup.service.type.PopupType;
import io.lanrara.common.jpa.domain.type.ScreenPositionType;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.common.locale.util.LocaleUtil;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.springframework.stereotype.Service;

@Service("rcmPopupDisplayService")
public class PopupDisplayServiceImpl implements PopupDisplayService {
    @Resource(name = "rcmPopupService")
    protected PopupService popupService;

    @Override
    public List<PopupDTO> getAvailablePopups(PopupType popupType, ScreenPositionType screenPositionType) {
        BroadleafRequestContext brc = BroadleafRequestContext.getBroadleafRequestContext();
        // Outside a request, for example in a background thread, there is no context to take a
        // locale from, so an empty list is returned instead of querying.
        if (brc == null) {
            return new ArrayList<>();
        }
        List<Popup> popupList = popupService.getActivePopups(LocaleUtil.getCurrentLocale(), popupType, screenPositionType);
        List<PopupDTO> popups = new ArrayList<>();
        // A null or empty result from the service gives a new empty list, so callers never get
        // null.
        if (CollectionUtils.isEmpty(popupList)) {
            return popups;
        }
        // Each active Popup is copied into its own DTO, keeping the order the service returned.
        return popupList.stream().map(PopupDTO::new).collect(Collectors.toList());
    }

    @Override
    public PopupDTO getPopup(String alias) {
        Popup popup = popupService.findPopupByAlias(alias);
        // An unknown alias yields null rather than an exception, so callers must check the result.
        return popup == null ? null : new PopupDTO(popup);
    }
}
