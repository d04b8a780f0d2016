Ông N O
Nguyễn_Văn_An Np B-PER
sống V O
ở E O
Hà_Nội Np B-LOC
. CH O

Bà N O
Lê_Thị_Hoa Np B-PER
là V O
giám_đốc N O
của E O
công_ty N O
Vinamilk Np B-ORG
. CH O

Lê_Thị_Hoa Np B-PER
là V O
sinh_viên N O
trường N O
Bách_Khoa Np B-ORG
Hà_Nội Np I-ORG
. CH O

Anh N O
Trần_Minh_Tuấn Np B-PER
đến V O
Đà_Nẵng Np B-LOC
hôm_qua N O
. CH O

Công_ty N O
Viettel Np B-ORG
đã R O
ra_mắt V O
điện_thoại N O
Bphone Np B-PRO
tại E O
Hà_Nội Np B-LOC
. CH O

Chị N O
Phạm_Thu_Hà Np B-PER
làm_việc V O
tại E O
ngân_hàng N O
Vietcombank Np B-ORG
. CH O

Tập_đoàn N O
Vingroup Np B-ORG
thành_lập V O
công_ty N O
VinFast Np B-ORG
năm N O
2017 M O
. CH O

Nhiều A O
người N O
ở E O
Huế Np B-LOC
sử_dụng V O
ứng_dụng N O
Zalo Np B-PRO
. CH O

Ông N O
Hoàng_Văn_Nam Np B-PER
là V O
chủ_tịch N O
tỉnh N O
Quảng_Nam Np B-LOC
. CH O

Samsung Np B-ORG
ra_mắt V O
điện_thoại N O
Galaxy Np B-PRO
S23 Np I-PRO
ở E O
Hàn_Quốc Np B-LOC
. CH O

Apple Np B-ORG
bán V O
iPhone Np B-PRO
15 M I-PRO
tại E O
Mỹ Np B-LOC
và C O
Nhật_Bản Np B-LOC
. CH O

Bác_sĩ N O
Võ_Thị_Mai Np B-PER
làm_việc V O
ở E O
bệnh_viện N O
Bạch_Mai Np B-ORG
. CH O

Sinh_viên N O
Đỗ_Đức_Long Np B-PER
đến V O
thăm V O
Cần_Thơ Np B-LOC
. CH O

Ca_sĩ N O
Mỹ_Tâm Np B-PER
có V O
buổi N O
diễn V O
ở E O
Hải_Phòng Np B-LOC
. CH O

Ngân_hàng N O
Vietcombank Np B-ORG
có V O
trụ_sở N O
ở E O
Hà_Nội Np B-LOC
. CH O

FPT Np B-ORG
thành_lập V O
trường N O
Đại_học N B-ORG
FPT Np I-ORG
năm N O
2006 M O
. CH O

Thủ_tướng N O
Phạm_Minh_Chính Np B-PER
thăm V O
Lào Np B-LOC
và C O
Campuchia Np B-LOC
. CH O

Người N O
dùng V O
Việt_Nam Np B-LOC
thích V O
ứng_dụng N O
Zalo Np B-PRO
. CH O

Chị N O
Nguyễn_Thị_Lan Np B-PER
mua V O
điện_thoại N O
iPhone Np B-PRO
ở E O
Đà_Nẵng Np B-LOC
. CH O

Công_ty N O
FPT Np B-ORG
ra_mắt V O
phần_mềm N O
FPT.AI Np B-PRO
. CH O

Anh N O
Lê_Văn_Hùng Np B-PER
sinh V O
ra V O
ở E O
Nha_Trang Np B-LOC
. CH O

Tập_đoàn N O
Viettel Np B-ORG
có V O
nhiều A O
khách_hàng N O
ở E O
Lào Np B-LOC
. CH O

Bà N O
Trần_Thị_Thu Np B-PER
là V O
bác_sĩ N O
của E O
bệnh_viện N O
Chợ_Rẫy Np B-ORG
. CH O

Ông N O
Đặng_Văn_Bình Np B-PER
mua V O
xe N O
Vios Np B-PRO
ở E O
Hải_Phòng Np B-LOC
. CH O

Huế Np B-LOC
là V O
thành_phố N O
du_lịch N O
của E O
Việt_Nam Np B-LOC
. CH O

Hà_Nội Np B-LOC
là V O
thủ_đô N O
của E O
Việt_Nam Np B-LOC
. CH O

Vinamilk Np B-ORG
bán V O
sản_phẩm N O
sữa N O
ở E O
Trung_Quốc Np B-LOC
. CH O

Ông N O
Bùi_Quang_Huy Np B-PER
là V O
giám_đốc N O
ngân_hàng N O
Techcombank Np B-ORG
. CH O

Chị N O
Hoàng_Thị_Yến Np B-PER
đến V O
Hàn_Quốc Np B-LOC
làm_việc V O
. CH O

Người N O
dân N O
Cần_Thơ Np B-LOC
dùng V O
điện_thoại N O
Galaxy Np B-PRO
. CH O

Bộ N B-ORG
Y_tế N I-ORG
đã R O
làm_việc V O
với E O
bệnh_viện N O
Bạch_Mai Np B-ORG
. CH O

Anh N O
Ngô_Bảo_Châu Np B-PER
sống V O
ở E O
Pháp Np B-LOC
nhiều A O
năm N O
. CH O

Mỹ_Tâm Np B-PER
hát V O
ở E O
thành_phố N O
Hồ_Chí_Minh Np B-LOC
. CH O

Bà N O
Phạm_Thu_Hà Np B-PER
mua V O
iPhone Np B-PRO
15 M I-PRO
tại E O
Hà_Nội Np B-LOC
. CH O

Công_ty N O
Vinamilk Np B-ORG
có V O
nhà_máy N O
ở E O
Bình_Dương Np B-LOC
. CH O

Sinh_viên N O
Lê_Thị_Hoa Np B-PER
làm_việc V O
cho E O
công_ty N O
FPT Np B-ORG
. CH O

Ông N O
Trần_Minh_Tuấn Np B-PER
là V O
chủ_tịch N O
tập_đoàn N O
Vingroup Np B-ORG
. CH O

Viettel Np B-ORG
đưa V O
mạng N O
5G N O
vào E O
Đà_Nẵng Np B-LOC
. CH O

Chị N O
Võ_Thị_Mai Np B-PER
thích V O
ăn V O
phở N O
ở E O
Nam_Định Np B-LOC
. CH O

Anh N O
Nguyễn_Văn_An Np B-PER
dùng V O
ứng_dụng N O
Zalo Np B-PRO
mỗi L O
ngày N O
. CH O

Hôm_qua N O
, CH O
Lê_Thị_Hoa Np B-PER
đến V O
Huế Np B-LOC
. CH O

Nguyễn_Văn_An Np B-PER
là V O
sinh_viên N O
của E O
trường N O
Bách_Khoa Np B-ORG
Hà_Nội Np I-ORG
. CH O

